/*
 * Parcelable holder of ten string fields for joining a meeting: server address and port, meeting,
 * user sequence, site, key, command-line JSON, display name and password. It is filled by the
 * ten-argument constructor or field by field, written by writeToParcel and rebuilt through CREATOR
 * by the Parcel constructor, which reads the fields in the order they are written.
 */
package com.tb.webservice.struct.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinConfInfo implements Parcelable
{
    public String serverIp;
    public String meetingId;
    public String userSequenceId;
    public String serverPort;
    public String siteId;
    public String siteName;
    public String meetingKey;
    public String cmdLineJson;
    public String userDisplayName;
    public String meetingPassord;
    /**
     * Stores each argument as given, with no null checks.
     */
    public JoinConfInfo(String serverIp, String meetingId, String userSequenceId, String serverPort, String siteId, String siteName, String meetingKey,
            String cmdLineJson, String userDisplayName, String meetingPassord)
    {
        super();
        this.serverIp = serverIp;
        this.meetingId = meetingId;
        this.userSequenceId = userSequenceId;
        this.serverPort = serverPort;
        this.siteId = siteId;
        this.siteName = siteName;
        this.meetingKey = meetingKey;
        this.cmdLineJson = cmdLineJson;
        this.userDisplayName = userDisplayName;
        this.meetingPassord = meetingPassord;
    }
    public JoinConfInfo()
    {
        super();
    }
    
    /**
     * The read order must mirror writeToParcel field for field; a mismatch would silently shift
     * values into the wrong fields.
     */
    public JoinConfInfo(Parcel in)
    {
        serverIp=in.readString();
        meetingId=in.readString();
        userSequenceId=in.readString();
        serverPort=in.readString();
        siteId=in.readString();
        siteName=in.readString();
        meetingKey=in.readString();
        cmdLineJson=in.readString();
        userDisplayName=in.readString();
        meetingPassord=in.readString();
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
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(serverIp);
        dest.writeString(meetingId);
        dest.writeString(userSequenceId);
        dest.writeString(serverPort);
        dest.writeString(siteId);
        dest.writeString(siteName);
        dest.writeString(meetingKey);
        dest.writeString(cmdLineJson);
        dest.writeString(userDisplayName);
        dest.writeString(meetingPassord);
    }
    /**
     * Used by the Android framework to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<JoinConfInfo> CREATOR = new Parcelable.Creator<JoinConfInfo>()
            {
     
                @Override
                public JoinConfInfo createFromParcel(Parcel source)
                {
                    return new JoinConfInfo(source);
                }
     
                @Override
                public JoinConfInfo[] newArray(int size)
                {
                    return new JoinConfInfo[size];
                }
     
            };
    @Override
    public String toString()
    {
        // Lists all ten fields in declaration order, with unset ones printed as "null".
        return "JoinConfInfo [serverIp=" + serverIp + ", meetingId=" + meetingId + ", userSequenceId=" + userSequenceId
                + ", serverPort=" + serverPort + ", siteId=" + siteId + ", siteName=" + siteName + ", meetingKey="
                + meetingKey + ", cmdLineJson=" + cmdLineJson + ", userDisplayName=" + userDisplayName
                + ", meetingPassord=" + meetingPassord + "]";
    }
    
}
