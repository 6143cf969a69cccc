/*
 * Password-change result that adds only formatFromXml to BaseReturnDTO. That method parses into
 * this instance via ModifyPwdReturnContentHandler, sets code 10002 with the XML on failure, and
 * returns this.
 */
package com.tb.webservice.struct.yl;

/**
 * 修改密码过程的返回信息
 */
public class ModifyPwdReturnDTO extends BaseReturnDTO {

	private static final long serialVersionUID = 1L;

	public ModifyPwdReturnDTO(){}
	public ModifyPwdReturnDTO(int result, String error){
		super(result, error);
	}
	
	public ModifyPwdReturnDTO formatFromXml(String szXml){
		if( ! new ModifyPwdReturnContentHandler(this).parse(szXml) ){
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
