/*
 * Orders conference users for the member list: higher sort weight first, then the host, then the
 * presenter, then users with a raised hand, and last by name through Strcmp. Weight, host and
 * presenter status are looked up in the TBConfMgr of the owning ConfUsersEvent on every
 * comparison, so a result reflects the manager's state at the time of the sort.
 */
package com.tb.conf.api.app;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.utils.Strcmp;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;

class ConfUsersEvent$UserCompareSort implements Comparator<CTBUserEx>
{
    final ConfUsersEvent confUsersEvent;
    /**
     * A fresh comparator, and with it a fresh Strcmp, is built by each ConfUsersEvent._sort call.
     */
    Strcmp compare;
    
    ConfUsersEvent$UserCompareSort(ConfUsersEvent confUsersEvent)
    {
        this.confUsersEvent = confUsersEvent;
        this.compare = new Strcmp();
    }
    
    @Override
    public int compare(final CTBUserEx lhs, final CTBUserEx rhs) {
        // Two host or two presenter users fall through to the next criterion, which keeps the
        // symmetry Collections.sort expects.
        int nRetValue = 1;
        boolean bCompareName = false;
        // Example: weights 3 and 1 give -1, so the weight-3 user sorts ahead; the host and
        // presenter checks only run when the weights tie.
        final int weightLeft = this.confUsersEvent.mTBconfMgr.ConfGetUserSortWeight(lhs.uid);
        final int weightRight = this.confUsersEvent.mTBconfMgr.ConfGetUserSortWeight(rhs.uid);
        if (weightLeft > weightRight) {
            nRetValue = -1;
        }
        else if (weightLeft < weightRight) {
            nRetValue = 1;
        }
        else if (this.confUsersEvent.mTBconfMgr.ConfIsHostUid(lhs.uid) && !this.confUsersEvent.mTBconfMgr.ConfIsHostUid(rhs.uid)) {
            nRetValue = -1;
        }
        else if (this.confUsersEvent.mTBconfMgr.ConfIsHostUid(rhs.uid) && !this.confUsersEvent.mTBconfMgr.ConfIsHostUid(lhs.uid)) {
            nRetValue = 1;
        }
        else if (this.confUsersEvent.mTBconfMgr.ConfIsPresenterUid(lhs.uid) && !this.confUsersEvent.mTBconfMgr.ConfIsPresenterUid(rhs.uid)) {
            nRetValue = -1;
        }
        else if (this.confUsersEvent.mTBconfMgr.ConfIsPresenterUid(rhs.uid) && !this.confUsersEvent.mTBconfMgr.ConfIsPresenterUid(lhs.uid)) {
            nRetValue = 1;
        }
        else if (lhs.IsHandup() && rhs.IsHandup()) {
            // Earlier timestamp first; equal stamps compare equal.
            if (lhs.nHandupTimestamp < rhs.nHandupTimestamp) {
                nRetValue = -1;
            }
            else if (lhs.nHandupTimestamp > rhs.nHandupTimestamp) {
                nRetValue = 1;
            }
            else {
                nRetValue = 0;
            }
        }
        else if (lhs.IsHandup()) {
            nRetValue = -1;
        }
        else if (rhs.IsHandup()) {
            nRetValue = 1;
        }
        else {
            bCompareName = true;
        }
        if (bCompareName) {
            // A null name on either side makes the pair equal, and since Collections.sort is
            // stable their existing order is kept.
            if (lhs.name == null || rhs.name == null) {
                nRetValue = 0;
            }
            else {
                try {
                    nRetValue = this.compare.strcmp(lhs.name, rhs.name);
                }
                catch (UnsupportedEncodingException e) {
                    // An encoding failure in strcmp is printed and treated as equal, so the sort
                    // goes on instead of throwing.
                    e.printStackTrace();
                    nRetValue = 0;
                }
            }
        }
        return nRetValue;
    }
}
