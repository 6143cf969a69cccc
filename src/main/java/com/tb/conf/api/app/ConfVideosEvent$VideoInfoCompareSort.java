/*
 * Orders video items for the multi-picture list: mosaic items first, then the host's video, then
 * the presenter's, then by video name with a Chinese-locale Collator. Host and presenter status
 * come from the owning ConfVideosEvent's TBConfMgr at the time of each comparison.
 */
package com.tb.conf.api.app;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ConfVideosEvent$VideoInfoCompareSort implements Comparator<ConfVideosEvent$CVideoInfoItem>
{
    final ConfVideosEvent confVideosEvent;

    ConfVideosEvent$VideoInfoCompareSort(ConfVideosEvent confVideosEvent)
    {
        this.confVideosEvent = confVideosEvent;
    }

    @Override
    public int compare(final ConfVideosEvent$CVideoInfoItem lhs, final ConfVideosEvent$CVideoInfoItem rhs) {
        // Default -1 places lhs first when it ranks higher; two mosaic items, two hosts or
        // two presenters compare as equal.
        int nResult = -1;
        if (!lhs.bMosaic) {
            if (rhs.bMosaic) {
                // Example: lhs not mosaic and rhs mosaic gives 1, so the mosaic rhs sorts ahead.
                nResult = 1;
            }
            else if (!this.confVideosEvent.mTBconfMgr.ConfIsHostUid(lhs.uid)) {
                if (this.confVideosEvent.mTBconfMgr.ConfIsHostUid(rhs.uid)) {
                    nResult = 1;
                }
                else if (!this.confVideosEvent.mTBconfMgr.ConfIsPresenterUid(lhs.uid)) {
                    if (this.confVideosEvent.mTBconfMgr.ConfIsPresenterUid(rhs.uid)) {
                        nResult = 1;
                    }
                    else {
                        nResult = 0;
                        // A null name on either side leaves the pair equal.
                        if (lhs.videoName != null && rhs.videoName != null) {
                            nResult = Collator.getInstance(Locale.CHINESE).compare(lhs.videoName, rhs.videoName);
                        }
                    }
                }
                else if (this.confVideosEvent.mTBconfMgr.ConfIsPresenterUid(rhs.uid)) {
                    nResult = 0;
                }
            }
            else if (this.confVideosEvent.mTBconfMgr.ConfIsHostUid(rhs.uid)) {
                nResult = 0;
            }
        }
        else if (rhs.bMosaic) {
            nResult = 0;
        }
        return nResult;
    }
}
