/*
 * Password-recovery result that adds only formatFromXml to BaseReturnDTO; that method fills this
 * instance via ForgetPwdReturnContentHandler and returns it.
 */
package com.tb.webservice.struct.yl;

/**
 * 找回密码信息的返回
 */
public class ForgetPwdReturnDTO extends BaseReturnDTO {

	private static final long serialVersionUID = 1L;

	public ForgetPwdReturnDTO(){}
	public ForgetPwdReturnDTO(int result, String error){
		super(result, error);
	}
	
	public ForgetPwdReturnDTO formatFromXml(String szXml){
		if( ! new ForgetPwdReturnContentHandler(this).parse(szXml) ){
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
