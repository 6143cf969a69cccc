/*
 * SMS verification-code result with no extra fields; formatFromXml parses into this instance
 * through GetVerifyCodeReturnContentHandler and returns it.
 */
package com.tb.webservice.struct.yl;

/**
 * 获取手机短信验证码的返回
 */
public class GetVerifyCodeReturnDTO extends BaseReturnDTO {

	private static final long serialVersionUID = 1L;
	
	public GetVerifyCodeReturnDTO() {
		
	}
	public GetVerifyCodeReturnDTO(int result, String error){
		super(result, error);
	}
	
	public GetVerifyCodeReturnDTO formatFromXml(String szXml){
		if( ! new GetVerifyCodeReturnContentHandler(this).parse(szXml) ){
			// Parse failure sets code 10002 and puts the XML in the error.
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}

}
