/*
 * Abstract result base that adds public meeting DN, user name and meeting password fields to
 * BaseResultDTO.
 */
package com.tb.webservice.base;

public abstract class ConfBaseResultDTO extends BaseResultDTO
{
    /**
     * 私有序列号
     */
    private static final long serialVersionUID = 5669435826857691334L;
    
    /**
     * 会议dn
     */
    public String meetingDN;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 会议密码
     */
    public String meetingPwd;
}
