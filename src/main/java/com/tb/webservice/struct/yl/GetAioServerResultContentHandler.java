/*
 * Extracts the result code, error text and the AIO_IP and AIO_PORT values of a server-lookup
 * response into its GetAioServerResultDTO. It matches the same two address tags as the login
 * handler.
 */
package com.tb.webservice.struct.yl;

import com.tb.webservice.api.XMLBaseHandler;

/**
 * 	解析获取AIO服务器返回信息
 */
class GetAioServerResultContentHandler extends XMLBaseHandler  {
	
    final GetAioServerResultDTO dto;

    GetAioServerResultContentHandler(GetAioServerResultDTO dto){
		super();
		this.dto = dto;
	}
    
	@Override
	public void endElement(String uri, String localName, String qName) {
		if(mstringBuilderParmxmlBuffer != null && mstringBuilderParmxmlBuffer.length() > 0){
			String value = mstringBuilderParmxmlBuffer.toString();
			if("result".equals(super.getTagName())){
				// Non-integer result text throws NumberFormatException.
				dto.setResult(Integer.parseInt(value));
			}
			else if ("error".equals(super.getTagName())) {
				dto.setError(value);
			}
			else if("result".equals(super.getTagName())){
				dto.setResult(Integer.parseInt(value));
			}
			else if ("error".equals(super.getTagName())) {
				dto.setError(value);
			}
			else if("AIO_IP".equals(super.getTagName())){
				// Address values are stored as raw strings; the port is not parsed or
				// range-checked here.
				dto.setAioServerIp(value);
			}
			else if("AIO_PORT".equals(super.getTagName())){
				dto.setAioServerPort(value);
			}
		}
		super.endElement(uri, localName, qName);
	}

}
