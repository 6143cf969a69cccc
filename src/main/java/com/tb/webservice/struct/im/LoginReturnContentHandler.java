/*
 * Fills a LoginReturnDTO from a login response, one end-element callback at a time. Each callback
 * compares the current tag name against fixed literals and calls the matching setter.
 * LoginReturnDTO.formatFromXml creates a new handler for each parse, so the DTO it was given is
 * the only state this class writes.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.api.XMLBaseHandler;

/** 解析网点登录返回xml*/
class LoginReturnContentHandler extends XMLBaseHandler {

    final LoginReturnDTO dto;

	LoginReturnContentHandler(LoginReturnDTO dto){
        super();
        this.dto = dto;
    }
	
	//在endElement中解析xml的标签
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements whose buffer is null or empty are skipped, so an empty tag leaves the DTO field
		// at whatever it held before.
		if (mstringBuilderParmxmlBuffer != null
				&& mstringBuilderParmxmlBuffer.length() > 0) {
			String value = mstringBuilderParmxmlBuffer.toString();
			if ("result".equals(super.getTagName())) {
				// Non-numeric result text makes Integer.parseInt throw NumberFormatException.
				dto.setResult(Integer.parseInt(value));
			} 
			else if ("error".equals(super.getTagName())) {
				dto.setError(value);
			}
			else if ("result".equals(super.getTagName())) {
				dto.setResult(Integer.parseInt(value));
			} else if ("error".equals(super.getTagName())) {
				dto.setError(value);
			}
			else if("UserName".equals(super.getTagName()))
			{
				dto.setUserName(value);
			}else if("AIO_IP".equals(super.getTagName()))
			{
				dto.setAioServerIp(value);
			}
			else if("AIO_PORT".equals(super.getTagName()))
			{
				dto.setAioServerPort(value);
			}
			else if("UserId".equals(super.getTagName()))
			{
				// Integer.valueOf is unboxed into setUid's int parameter and also throws
				// NumberFormatException on non-numeric text.
				dto.setUid(Integer.valueOf(value));
			}
			else if("UserDisplayName".equals(super.getTagName()))
			{
				dto.setUserDisplayName(value);
			}
			else if("UserHostPwd".equals(super.getTagName()))
			{
				dto.setUserHostPwd_Tag(value);
			}
		}

		// The base handler's end-of-element step runs only after the value has been read and
		// stored.
		super.endElement(uri, localName, qName);
	}

}
