/*
 * Result of a verification-code check with no fields beyond BaseReturnDTO's; formatFromXml parses
 * into this instance and returns it.
 */
package com.tb.webservice.struct.yl;

/**
 * 检查手机验证码的解析类
 */
public class CheckCodeReturnDTO extends BaseReturnDTO {

	private static final long serialVersionUID = 1L;
	
	public CheckCodeReturnDTO() {
		
	}
	public CheckCodeReturnDTO(int result, String error){
		super(result, error);
	}
	
	public CheckCodeReturnDTO formatFromXml(String szXml){
		if( ! new CheckCodeReturnContentHandler(this).parse(szXml) ){
			// A false parse result sets code 10002 and puts the XML in the error.
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}

}
