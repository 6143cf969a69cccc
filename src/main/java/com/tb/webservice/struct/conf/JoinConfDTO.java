/*
 * Request data for joining a meeting, adding a meetingId to the ConfBaseDTO fields.
 */
package com.tb.webservice.struct.conf;

/*加入会议数据结构*/
public class JoinConfDTO extends ConfBaseDTO
{
    private static final long serialVersionUID = 2287989084897743051L;

    /**
     * 会议meetingId
     */
    public String meetingId;

    /**
     * Both meetingId and meetingDN are stored; userId stays null because the two-argument base
     * constructor is used.
     */
    public JoinConfDTO(String sessionId, String siteUrl, String userName, String meetingId, String meetingPwd,
            String meetingDN)
    {
        super(sessionId, siteUrl);
        this.meetingDN = meetingDN;
        this.userName = userName;
        this.meetingId = meetingId;
        this.meetingPwd = meetingPwd;
    }

}
