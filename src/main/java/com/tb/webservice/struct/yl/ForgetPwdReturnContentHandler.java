/*
 * Handles a password-recovery response by copying its result and error element text into the
 * ForgetPwdReturnDTO and ignoring other tags.
 */
package com.tb.webservice.struct.yl;

import com.tb.webservice.api.XMLBaseHandler;

/**
 * 	解析找回密码信息
 */
class ForgetPwdReturnContentHandler extends XMLBaseHandler {

	final ForgetPwdReturnDTO dto;
	
	ForgetPwdReturnContentHandler(ForgetPwdReturnDTO dto){
		super();
		this.dto = dto;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// An element whose buffer is null or empty sets nothing.
		if (mstringBuilderParmxmlBuffer != null
				&& mstringBuilderParmxmlBuffer.length() > 0) {
			String value = mstringBuilderParmxmlBuffer.toString();
			if ("result".equals(getTagName())) {
				dto.setResult(Integer.parseInt(value));
			} else if ("error".equals(getTagName())) {
				dto.setError(value);
			} 
		}
		super.endElement(uri, localName, qName);
	}

}
