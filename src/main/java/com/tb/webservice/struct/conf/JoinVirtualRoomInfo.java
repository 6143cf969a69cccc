/*
 * Request data for entering a virtual room, adding user name, user password, room id and room
 * password to the ConfBaseDTO fields.
 */
package com.tb.webservice.struct.conf;

/**
 * 进入虚拟会议室数据结构
 *
 */
public class JoinVirtualRoomInfo extends ConfBaseDTO
{
    private static final long serialVersionUID = 3541070087322748649L;

    public String username;
    public String userPwd;
    public String vrID;
    public String vrPwd;
    
    public JoinVirtualRoomInfo(String sessionId, String siteUrl, String username, String userPwd, String meetingDN,
            String vrID, String vrPwd)
    {
         super(sessionId, siteUrl);
        this.meetingDN = meetingDN;
        // Stored in username, separate from the inherited userName, which stays null.
        this.username = username;
        this.userPwd = userPwd;
        this.vrID = vrID;
        this.vrPwd = vrPwd;
    }
}
