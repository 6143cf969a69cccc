/*
 * Holds conference join information in public fields and passes it between Android components as a
 * Parcelable. Only the seven fields from meetingId through userName go through the parcel, and
 * writeToParcel and the Parcel constructor must handle them in the same order. The remaining
 * fields, including headPortait and userType, come back as null, false or 0 after a round trip.
 */
package com.tb.conf.api.app.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入会信息
 */
public class TbJoinConfInfo implements Parcelable
{

    /**
     * 会议id(等同于Domain Number)
     */
    public String meetingId;
    /**
     * 会议seqid
     */
    public String userSequenceId;
    /**
     * 现场名
     */
    public String siteName;
    /**
     * 入会参数的json字符串
     */
    public String cmdLineJson;
    /**
     * 入会显示名
     */
    public String userDisplayName;
    /**
     * 入会密码
     */
    public String meetingPassord;
    /**
     * 用户登录名称
     */
    public String userName;
    //----下列参数不参与序列化----
    /**
     * 会议注册电话号码
     */
    public String meetingCreatConfDN;
    /**
     * 主持人密码
     */
    public String meetingHostPwd;
    /**
     * 会议主题
     */
    public String meetingTopic;
    /**
     * 是否立即进入会议
     */
    public boolean bImmediatelyJoinConf;
    /**
     * 登录用户类型
     */
    public int userType;
    /**
     * 用户头像
     */
    public String headPortait;

    /** 带参数构造 */
    public TbJoinConfInfo(String meetingId, String userSequenceId, String siteName, String cmdLineJson, String userDisplayName,
            String meetingPassord, String userName, String headPortait)
    {
        super();
        this.meetingId = meetingId;
        this.userSequenceId = userSequenceId;
        this.siteName = siteName;
        this.cmdLineJson = cmdLineJson;
        this.userDisplayName = userDisplayName;
        this.meetingPassord = meetingPassord;
        this.userName = userName;
        // headPortait is accepted as a parameter and stored.
        this.headPortait = headPortait;
        // userType starts at 0, and bImmediatelyJoinConf and the other unset fields keep Java
        // defaults.
        this.userType = 0;
    }

    /** 无参构造 */
    public TbJoinConfInfo()
    {
        super();
        this.userType = 0;
    }

    /**
     * The Android framework looks up CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<TbJoinConfInfo> CREATOR = new Parcelable.Creator<TbJoinConfInfo>() {
        public TbJoinConfInfo createFromParcel(Parcel in)
        {
            return new TbJoinConfInfo(in);
        }

        public TbJoinConfInfo[] newArray(int size)
        {
            return new TbJoinConfInfo[size];
        }
    };

    /** 从 Parcel 反序列化 */
    public TbJoinConfInfo(Parcel in)
    {
        // Reads must follow the write order exactly; swapping two lines would silently swap two
        // string values.
        meetingId = in.readString();
        userSequenceId = in.readString();
        siteName = in.readString();
        cmdLineJson = in.readString();
        userDisplayName = in.readString();
        meetingPassord = in.readString();
        userName = in.readString();
    }

    @Override
    public String toString()
    {
        // Lists every field, including those that a parcel round trip does not carry.
        return "TbJoinConfInfo [meetingId=" + meetingId + ", userSequenceId=" + userSequenceId + ", siteName=" + siteName + ", cmdLineJson="
                + cmdLineJson + ", userDisplayName=" + userDisplayName + ", meetingPassord=" + meetingPassord + ", userName=" + userName
                + ", meetingCreatConfDN=" + meetingCreatConfDN + ", meetingHostPwd=" + meetingHostPwd + ", meetingTopic=" + meetingTopic
                + ", bImmediatelyJoinConf=" + bImmediatelyJoinConf + ", userType=" + userType + ", headPortait=" + headPortait + "]";
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        /**
         * 序列化
         */
        dest.writeString(meetingId);
        dest.writeString(userSequenceId);
        dest.writeString(siteName);
        dest.writeString(cmdLineJson);
        dest.writeString(userDisplayName);
        dest.writeString(meetingPassord);
        // A field added after userName must be appended here and read at the same position in the
        // Parcel constructor.
        dest.writeString(userName);
    }

}
