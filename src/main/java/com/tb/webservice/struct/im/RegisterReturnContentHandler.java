/*
 * Copies the result code, error text and userId of a registration response into the
 * RegisterReturnDTO it was built with, one tag per end-element callback. Tag matching is
 * case-sensitive, so "userId" here differs from "UserId" in the login handler.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.api.XMLBaseHandler;

/** 解析用户注册返回xml*/
class RegisterReturnContentHandler extends XMLBaseHandler {

    final RegisterReturnDTO dto;

    RegisterReturnContentHandler(RegisterReturnDTO dto){
        super();
        this.dto = dto;
    }
	
	//在endElement中解析xml的标签
	@Override
	public void endElement(String uri, String localName, String qName) {
		// A tag with null or empty text sets nothing.
		if (mstringBuilderParmxmlBuffer != null
				&& mstringBuilderParmxmlBuffer.length() > 0) {
			String value = mstringBuilderParmxmlBuffer.toString();
			if ("result".equals(super.getTagName())) {//返回标识
				// Throws NumberFormatException if the result text is not an integer.
				dto.setResult(Integer.parseInt(value));
			} 
			else if ("error".equals(super.getTagName())) {//返回错误
				dto.setError(value);
			}
			else if ("result".equals(super.getTagName())) {//返回标识
				dto.setResult(Integer.parseInt(value));
			} else if ("error".equals(super.getTagName())) {//返回错误
				dto.setError(value);
			}
			else if("userId".equals(super.getTagName())){//返回解析用户客户代码结果
				dto.setUserId(value);
			}
		}

		super.endElement(uri, localName, qName);
	}

}
