/*
 * Registration result with no fields beyond BaseReturnDTO. formatFromXml fills this instance via
 * RegistReturnContentHandler, sets code 10002 with the XML on failure, and returns it.
 */
package com.tb.webservice.struct.yl;

public class RegistReturnDTO extends BaseReturnDTO {

	private static final long serialVersionUID = 1L;

	public RegistReturnDTO() {
		
	}
	public RegistReturnDTO(int result, String error){
		super(result, error);
	}
	
	public RegistReturnDTO formatFromXml(String szXml){
		if( ! new RegistReturnContentHandler(this).parse(szXml) ){
			setResult(10002);
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
