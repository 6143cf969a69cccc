/*
 * Passes the service and site URLs to ConfBaseDTO and keeps a user id that is fixed at
 * construction.
 */
package com.tb.webservice.struct.conf;

/** Request for a site's conference list. */
public class SiteConfInfoDTO extends ConfBaseDTO {
	private static final long serialVersionUID = 1L;
	private final String uid;

	public SiteConfInfoDTO(String webServiceUrl, String siteUrl, String uid) {
		super(webServiceUrl, siteUrl);
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
