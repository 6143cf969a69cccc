/*
 * Request data for creating a meeting, adding a topic to the ConfBaseDTO fields.
 */
package com.tb.webservice.struct.conf;

/*创建会议数据结构*/
public class CreateConfInfo extends ConfBaseDTO
{
    private static final long serialVersionUID = 3541070087322748649L;


    /**
     * 会议主题
     */
    public String meetingTopic;
    

    
    /**
     * The token is passed to the base as its session id; userId stays null.
     */
    public CreateConfInfo(String token,String siteUrl, String userName, String meetingDn, String meetingTopic,String meetingPwd)
    {
        super(token,siteUrl);
        this.meetingDN = meetingDn;
        this.userName = userName;
        this.meetingTopic = meetingTopic;
        this.meetingPwd=meetingPwd;
    }
}
