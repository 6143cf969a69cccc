/*
 * SAX handler that, on each closing tag, passes the base buffer's text to the matching setter of
 * the JoinConfReturnDTO it was built with; tags not listed are ignored.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.api.XMLBaseHandler;

class JoinConfResultHandler extends XMLBaseHandler
{

	final JoinConfReturnDTO owner; // 所属返回结果
	
	JoinConfResultHandler(JoinConfReturnDTO owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void endElement(String tagUri, String tagLocalName, String tagName)
	{
		if ("result".equals(tagName))
		{
		    // Integer.parseInt throws NumberFormatException if the text is not a plain integer.
		    owner.setResult(Integer.parseInt(this.mstringBuilderParmxmlBuffer.toString()));
	    }
	    else if ("error".equals(tagName))
	    {
	        owner.setError(this.mstringBuilderParmxmlBuffer.toString());
	    }
	    else if ("msIp".equals(tagName))
	    {
	        // Values reach the setters as read, so any "^@" left by formatFromXml stays in them.
	        owner.setMsIp(this.mstringBuilderParmxmlBuffer.toString());
	    }
	    else if ("meetingId".equals(tagName))
        {
            owner.setMeetingId(this.mstringBuilderParmxmlBuffer.toString());
        }
	    else if ("msPort".equals(tagName))
	    {
	        owner.setMsPort(this.mstringBuilderParmxmlBuffer.toString());
	    }
	    else if ("userSequenceId".equals(tagName))
        {
	        owner.setUserSequenceId(this.mstringBuilderParmxmlBuffer.toString());
        }
	    else if ("siteId".equals(tagName))
        {
	        owner.setSiteId(this.mstringBuilderParmxmlBuffer.toString());
        }
	    else if ("siteName".equals(tagName))
        {
            owner.setSiteName(this.mstringBuilderParmxmlBuffer.toString());
        }
	    else if ("meetingKey".equals(tagName))
        {
            owner.setMeetingKey(this.mstringBuilderParmxmlBuffer.toString());
        }
	    else if ("meetingConfig".equals(tagName))
        {
            // The meetingConfig element is the only one routed through setcmdLineJson, which turns
            // "^@" back into "&".
            owner.setcmdLineJson(this.mstringBuilderParmxmlBuffer.toString());
        }
	}
}
