/*
 * Describes one video in the multi-picture list, with owner uid, channel, display name, device
 * type and the selected, mosaic and play flags, and makes it Parcelable so it can be passed
 * between Android components. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: uid, channelID, isSelected, videoName, bMosaic, bPlay, devType.
 * Reordering either side alone would shift every later field.
 */
package com.tb.conf.api.app;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfVideosEvent$CVideoInfoItem implements Parcelable
{
    public short uid;
    public String videoName;
    public int channelID;
    public boolean isSelected;
    public boolean bMosaic;
    public boolean bPlay;
    public byte devType;
    public static final Creator<ConfVideosEvent$CVideoInfoItem> CREATOR;
    
    static {
        CREATOR = new ConfVideosEvent$CVideoInfoItem$1();
    }
    
    public ConfVideosEvent$CVideoInfoItem() {
        this.isSelected = false;
        this.bMosaic = false;
        this.bPlay = false;
    }
    
    public ConfVideosEvent$CVideoInfoItem(final Parcel parcel) {
        this.isSelected = false;
        this.bMosaic = false;
        this.bPlay = false;
        // uid is written as an int and cast back to short here.
        this.uid = (short)parcel.readInt();
        this.channelID = parcel.readInt();
        boolean isSelected = false;
        // Each boolean is sent as one byte: 1 reads as true and any other value as false.
        if (1 == parcel.readByte()) {
            isSelected = true;
        }
        this.isSelected = isSelected;
        this.videoName = parcel.readString();
        boolean bMosaic = false;
        if (1 == parcel.readByte()) {
            bMosaic = true;
        }
        this.bMosaic = bMosaic;
        boolean bPlay = false;
        if (1 == parcel.readByte()) {
            bPlay = true;
        }
        this.bPlay = bPlay;
        this.devType = parcel.readByte();
    }
    
    /**
     * isSelected and bPlay stay false with this constructor; only bMosaic is taken from the
     * caller.
     */
    public ConfVideosEvent$CVideoInfoItem(final short uid, final String videoName, final int channelID, final boolean bMosaic, final byte devType) {
        this.isSelected = false;
        this.bMosaic = false;
        this.bPlay = false;
        this.uid = uid;
        this.videoName = videoName;
        this.channelID = channelID;
        this.bMosaic = bMosaic;
        this.devType = devType;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.channelID);
        dest.writeByte((byte)(this.isSelected ? 1 : 0));
        dest.writeString(this.videoName);
        dest.writeByte((byte)(this.bMosaic ? 1 : 0));
        dest.writeByte((byte)(this.bPlay ? 1 : 0));
        dest.writeByte(this.devType);
    }
}
