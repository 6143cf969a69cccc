/*
 * SAX handler that, on each closing tag, copies the base buffer's text into the matching field of
 * the CreateConfReturnDTO it was built with; tags not listed are ignored.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.api.XMLBaseHandler;

class CreateConfResultHandler extends XMLBaseHandler
{

	final CreateConfReturnDTO owner;
	
	CreateConfResultHandler(CreateConfReturnDTO owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void endElement(String tagUri, String tagLocalName, String tagName)
	{
		if ("result".equals(tagName))
		{
		    // Integer.parseInt throws NumberFormatException when the text is not a plain integer
		    // such as "0".
		    owner.setResult(Integer.parseInt(this.mstringBuilderParmxmlBuffer.toString()));
	    }
	    else if ("error".equals(tagName))
	    {
	        owner.setError(this.mstringBuilderParmxmlBuffer.toString());
	    }
	    else if ("msIp".equals(tagName))
	    {
	        // Values are stored as read, so any "^@" put in by formatFromXml stays in them.
	        owner.serverIp = this.mstringBuilderParmxmlBuffer.toString();
	    }
	    else if ("meetingId".equals(tagName))
	    {
	        owner.meetingId = this.mstringBuilderParmxmlBuffer.toString();
	    }
	    else if ("msPort".equals(tagName))
	    {
	        owner.serverPort = this.mstringBuilderParmxmlBuffer.toString();
	    }
	    else if ("siteId".equals(tagName))
	    {
	        owner.siteId = mstringBuilderParmxmlBuffer.toString();
	    }
	    else if ("siteName".equals(tagName))
	    {
	        owner.siteName = mstringBuilderParmxmlBuffer.toString();
	    }
	}
}
