package com.tb.webservice.struct.conf;

import com.tb.webservice.base.ConfBaseResultDTO;

/*创建会议返回类*/
public class CreateConfReturnDTO extends ConfBaseResultDTO
{
    private static final long serialVersionUID = -2224606878707929632L;
    /**
     * 会议meetingId
     */
    public String meetingId;
    
    public String siteId;
    
    public String siteName;
    /**
    * msIp
    */
    public String serverIp;
    /**
    * msPort
    */
    public String serverPort;
    /**
     * 替换字符串
     */
    private static final String AND_TAG_RESULT = "&";
    /**
     * meetingId标签常量
     */
    private static final String MEETINGID_TAG = "meetingId";
    /**
     * msIp标签常量
     */
    private static final String MSIP_TAG = "msIp";
    /**
     * msport标签常量
     */
    private static final String MSPORT_TAG = "msPort";
    private static final String SITEID_TAG = "siteId";
    private static final String SITENAME_TAG = "siteName";
    public CreateConfReturnDTO(int result, String error)
    {
        super.setResult(result);
        super.setError(error);
    }
    /**
     * <默认构造函数>
     */
    public CreateConfReturnDTO(){

    }
    
    /**
     * Each bare '&' (one not starting an entity reference) is turned into "^@" before parsing, because a bare ampersand would make the XML
     * parser fail; values copied from the parsed XML therefore still hold "^@".
     */
    public CreateConfReturnDTO formatFromXml(String xmlText)
    {
        
        // A null xmlText throws NullPointerException here, since nothing checks it first.
        String newXmlText = xmlText.replaceAll(AND_TAG_RESULT
            + "(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "^@");
        CreateConfResultHandler xmlParser = new CreateConfResultHandler(this);
        final boolean isSuccess = xmlParser.parse(newXmlText);
        if (!isSuccess)
        {
            
            // If parsing fails, result 10002 overrides whatever result the handler had already set
            // from the partial XML.
            setResult(10002);
            super.setError("parse xml fail" + ",xml = " + newXmlText);
        }
        return this;
    }
}
