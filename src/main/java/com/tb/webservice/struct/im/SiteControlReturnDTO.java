/*
 * Site-settings result holding the inherited code and error and a single anonymity flag, filled by
 * formatFromXml through SiteControlReturnContentHandler.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

/** 获取网点设置信息IM结果返回DTO */
public class SiteControlReturnDTO extends BaseResultDTO{
	
	private static final long serialVersionUID = 7318707044398343930L;
	
	/**
	 * Stays false when the response has no non-empty isAnonymity element.
	 */
	private boolean mbAnonymity = false;
	private static final String isAnonymity_Tag = "isAnonymity";
	
	public SiteControlReturnDTO(){
		
	}
	
	public SiteControlReturnDTO(int nResult , String error){
		super.setResult(nResult);
		super.setError(error);
	}
	
	public boolean isAnonymity() {
		return mbAnonymity;
	}

	public void setAnonymity(boolean mbAnonymity) {
		this.mbAnonymity = mbAnonymity;
	}

	public SiteControlReturnDTO formatFromXml(String szXml){
		if( ! new SiteControlReturnContentHandler(this).parse(szXml) ){
			// Only a false return from parse sets code 10002 and the error that embeds the XML.
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
