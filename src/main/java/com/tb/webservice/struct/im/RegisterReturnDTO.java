/*
 * Registration result carrying the inherited code and error plus a userId string; formatFromXml
 * fills it through RegisterReturnContentHandler and returns the same instance.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

/** 用户注册IM结果返回DTO */
public class RegisterReturnDTO extends BaseResultDTO
{
	
	private static final long serialVersionUID = 1L;
	
	/**客户代码*/
	private static final String USER_ID_TAG = "userId";
	
	/** 客户代码 */
	private String userId;
	
	/** 注册结果 */
	public RegisterReturnDTO(int nResult , String error){
		super.setResult(nResult);
		super.setError(error);
	}
	
	public RegisterReturnDTO(){
		
	}

	//getter and setter function
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * xml转化
	 * @param szXml
	 * @return
	 */
	public RegisterReturnDTO formatFromXml(String szXml){
		if( !new RegisterReturnContentHandler(this).parse(szXml) ){
			// On parse failure the code becomes 10002 and the error embeds the input XML, while a
			// userId already read is kept.
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
