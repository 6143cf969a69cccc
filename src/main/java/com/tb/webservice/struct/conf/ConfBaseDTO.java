/*
 * Abstract request base that adds meeting, user and site fields to BaseDTO, whose constructor
 * receives the session id; subclasses set the remaining fields themselves.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.struct.yl.BaseDTO;

/*会议请求基类，含siteUrl*/
public abstract class ConfBaseDTO extends BaseDTO
{
    /**
     * 私有序列号
     */
    private static final long serialVersionUID = -2882606259607399828L;

    /**
     * 会议dn
     */
    public String meetingDN;

    /**
     * 用户id
     */
    public String userId;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 系统ip
     */
    public String siteUrl;

    /**
     * 会议密码
     */
    public String meetingPwd;
    
    /**
     * Sets only the session id and siteUrl; every other field stays null until a subclass assigns
     * it.
     */
    public ConfBaseDTO(String sessionId, String siteUrl)
    {
        super(sessionId);
        this.siteUrl=siteUrl;
    }
    
    /**
     * @param sessionId
     *            sessionId
     * @param userId
     *            userId
     * @param meetingDN
     *            meetingDN
     */
    public ConfBaseDTO(String sessionId, String userId, String meetingDN,String siteUrl,String userName,String meetingPwd,String meetingDN2)
    {
        super(sessionId);
        this.userId = userId;
        this.meetingDN = meetingDN;
        this.siteUrl=siteUrl;
        this.userName=userName;
        this.meetingPwd=meetingPwd;
        // Assigned after the earlier meetingDN line, so meetingDN2 is the value kept and the
        // meetingDN argument has no lasting effect.
        this.meetingDN=meetingDN2;
    }
}
