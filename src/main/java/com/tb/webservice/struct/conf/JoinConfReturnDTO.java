/*
 * Result of a join-meeting request holding msIp, msPort, meeting id, user sequence id, site, key
 * and meetingConfig values. formatFromXml masks bare ampersands and runs a JoinConfResultHandler
 * over the text, which fills the fields through the setters; the method returns this object so
 * calls can chain.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.base.ConfBaseResultDTO;

/*加入会议返回类*/
public class JoinConfReturnDTO extends ConfBaseResultDTO
{
    private static final long serialVersionUID = -2224606878707929632L;
    /**
     * 会议msIp
     */
    private String msIp;
    /**
     * 会议siteId
     */
    private String siteId;
    /**
     * 会议siteName
     */
    private String siteName;
    /**
     * 会议msPort
     */
    private String msPort;
    /**
     * 会议meetingId
     */
    private String meetingId;
    /**
     * 会议userSequenceId
     */
    private String userSequenceId;
    /**
     * Holds the meetingConfig element's text, with "^@" turned back into "&" by setcmdLineJson.
     */
    private String cmdLineJson;
    private String meetingKey;
    /**
     * 替换字符串
     */
    private static final String AND_TAG_RESULT = "&";
    /**
     * meetingConfig标签常量
     */
    private static final String MEETINGCONFIG_TAG = "meetingConfig";
    /**
     * msIp标签常量
     */
    private static final String MSIP_TAG = "msIp";
    /**
     * msport标签常量
     */
    private static final String MSPORT_TAG = "msPort";
    /**
     * meetingId标签常量
     */
    private static final String MEETINGID_TAG = "meetingId";
    /**
     * userSequenceId标签常量
     */
    private static final String USERSEQUENCEID_TAG = "userSequenceId";
    /**
     * siteId标签常量
     */
    private static final String SITEID_TAG = "siteId";
    /**
     * siteName标签常量
     */
    private static final String SITENAME_TAG = "siteName";
    private static final String MEETINGKEY_TAG = "meetingKey";
    
    public String getSiteId()
    {
        return siteId;
    }
    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }
    public String getSiteName()
    {
        return siteName;
    }
    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }
    
    public String getMeetingKey()
    {
        return meetingKey;
    }
    public void setMeetingKey(String meetingKey)
    {
        this.meetingKey = meetingKey;
    }
    public String getMsPort()
    {
        return msPort;
    }
    public void setMsPort(String msPort)
    {
        this.msPort = msPort;
    }
    public String getMsIp()
    {
        return msIp;
    }
    public void setMsIp(String msIp)
    {
        this.msIp = msIp;
    }
    public String getMeetingId()
    {
        return meetingId;
    }
    public void setMeetingId(String meetingId)
    {
        this.meetingId = meetingId;
    }
    public String getUserSequenceId()
    {
        return userSequenceId;
    }
    public void setUserSequenceId(String userSequenceId)
    {
        this.userSequenceId = userSequenceId;
    }
    
    public void setcmdLineJson(String mcfgStr)
    {
        cmdLineJson=mcfgStr.replace("^@", "&");
    }
    public String getCmdLineJson()
    {
        return cmdLineJson;
    }
    
    /**
     * Builds a result directly from a code and message, with no parsing.
     */
    public JoinConfReturnDTO(int result, String error)
    {
        super.setResult(result);
        super.setError(error);
    }
    /**
     * <默认构造函数>
     */
    public JoinConfReturnDTO(){

    }
    
    /**
     * Every bare '&' (one not starting an entity reference) becomes "^@" so the XML parses; only
     * meetingConfig is decoded back, and the other fields keep "^@".
     */
    public JoinConfReturnDTO formatFromXml(String xmlText)
    {
        // Trace: "a=1&b=2&amp;c" becomes "a=1^@b=2&amp;c", since the first ampersand starts no
        // entity while "&amp;" is kept. A null xmlText throws NullPointerException here.
        String newXmlText = xmlText.replaceAll(AND_TAG_RESULT
            + "(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "^@");
        JoinConfResultHandler xmlParser = new JoinConfResultHandler(this);
        // The handler writes into this same object, so fields set before a parse failure remain
        // set.
        final boolean isSuccess = xmlParser.parse(newXmlText);

         if (!isSuccess)
         {
                // Replaces any result the handler set; the error carries the masked text, not the
                // original input.
                setResult(10002);
                super.setError("parse xml fail" + ",xml = " + newXmlText);
         }
        return this;
    }
}
