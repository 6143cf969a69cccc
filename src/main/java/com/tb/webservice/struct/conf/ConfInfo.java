/*
 * Parcelable holder for one meeting's details, all kept as strings so it can be passed between
 * Android components. writeToParcel writes the twelve fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.tb.webservice.struct.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfInfo implements Parcelable
{
    /**
     * 会议DN号
     */
    public String meetingId;

    /**
     * 会议主题
     */
    public String meetingTopic;

    /**
     * 会议开始时间
     */
    public String meetingStartTime;

    /**
     * 会议状态
     */
    public String meetingState;

    /**
     * 会议所在地址
     */
    public String serverIp;

    /**
     * 会议密码
     */
    public String meetingPwd;


    /**
     * 会议主持人
     */
    public String hostDisplayName;

    /**
     * 会议备注
     */
    public String meetingRemark;

    /**
     * 会议持续时间
     */
    public String meetingDuration;

    /**
     * 会议时区
     */
    public String meetingTimeZone;

    /**
     * 会议开放标志
     */
    public String meetingOpenFlag;
    
    /**
     * 会议类型
     */
    public String isVoip;


    /**
     * <默认构造函数>
     */
    public ConfInfo()
    {

    }

    /**
     * 从Parcel构造
     */
    public ConfInfo(Parcel in)
    {
        // Reads must follow the write order in writeToParcel exactly; swapping two lines would put
        // each value into the wrong field without any error.
        meetingId = in.readString();
        meetingTopic = in.readString();
        meetingStartTime = in.readString();
        meetingState = in.readString();
        serverIp = in.readString();
        meetingPwd = in.readString();
        hostDisplayName = in.readString();
        meetingRemark = in.readString();
        meetingDuration = in.readString();
        meetingTimeZone = in.readString();
        meetingOpenFlag = in.readString();
        isVoip=in.readString();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null fields are allowed, since Parcel.writeString accepts null and readString gives it
        // back as null.
        dest.writeString(meetingId);
        dest.writeString(meetingTopic);
        dest.writeString(meetingStartTime);
        dest.writeString(meetingState);
        dest.writeString(serverIp);
        dest.writeString(meetingPwd);
        dest.writeString(hostDisplayName);
        dest.writeString(meetingRemark);
        dest.writeString(meetingDuration);
        dest.writeString(meetingTimeZone);
        dest.writeString(meetingOpenFlag);
        dest.writeString(isVoip);
    }

    /**
     * Used by the Android framework to rebuild single instances and arrays when reading a Parcel.
     */
    public static final Parcelable.Creator<ConfInfo> CREATOR = new Parcelable.Creator<ConfInfo>()
    {

        @Override
        public ConfInfo createFromParcel(Parcel source)
        {
            return new ConfInfo(source);
        }

        @Override
        public ConfInfo[] newArray(int size)
        {
            // Array slots start as null.
            return new ConfInfo[size];
        }

    };
}
