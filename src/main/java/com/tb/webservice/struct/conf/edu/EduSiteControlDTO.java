/*
 * Request that carries a site name, fixed at construction, with the service URL.
 */
package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduSiteControlDTO extends BaseDTO {
	private final String siteName;

	public EduSiteControlDTO(String webServiceUrl, String siteName) {
		super(webServiceUrl);
		this.siteName = siteName;
	}

	public String getSiteName() {
		return siteName;
	}
}
