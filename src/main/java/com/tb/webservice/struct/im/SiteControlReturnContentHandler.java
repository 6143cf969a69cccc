/*
 * Reads the result code, error and anonymity flag of a site-settings response into its
 * SiteControlReturnDTO as each element closes.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.api.XMLBaseHandler;

/** 解析网点设置返回xml*/
class SiteControlReturnContentHandler extends XMLBaseHandler {

    final SiteControlReturnDTO dto;

    SiteControlReturnContentHandler(SiteControlReturnDTO dto){
        super();
        this.dto = dto;
    }
	
	//在endElement中解析xml的标签
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Empty elements are ignored, leaving the previous field value in place.
		if (mstringBuilderParmxmlBuffer != null
				&& mstringBuilderParmxmlBuffer.length() > 0) {
			String value = mstringBuilderParmxmlBuffer.toString();
			if ("result".equals(super.getTagName())) {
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
			else if("isAnonymity".equals(super.getTagName())){
				// Any integer other than 0 counts as anonymous: "0" gives false, while "1" or "-1"
				// give true. Non-numeric text throws NumberFormatException from Integer.valueOf.
				dto.setAnonymity(Integer.valueOf(value) == 0?false:true);
			}	
		}
		super.endElement(uri, localName, qName);
	}

}
