/*
 * Lets Android rebuild video items from a Parcel and allocate typed arrays of them; it is the
 * CREATOR that the item class publishes.
 */
package com.tb.conf.api.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ConfVideosEvent$CVideoInfoItem; it rebuilds items through the Parcel constructor.
 */
class ConfVideosEvent$CVideoInfoItem$1 implements Parcelable.Creator<ConfVideosEvent$CVideoInfoItem>
{
    @Override
    public ConfVideosEvent$CVideoInfoItem createFromParcel(final Parcel source) {
        return new ConfVideosEvent$CVideoInfoItem(source);
    }
    
    @Override
    public ConfVideosEvent$CVideoInfoItem[] newArray(final int size) {
        return new ConfVideosEvent$CVideoInfoItem[size];
    }
}
