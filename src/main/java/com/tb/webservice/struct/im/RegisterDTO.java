/*
 * Registration request with a site URL, user name and password, all set once at construction
 * beside the service URL.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.struct.yl.BaseDTO;

public class RegisterDTO extends BaseDTO {
	private final String siteUrl;
	private final String userName;
	private final String password;

	public RegisterDTO(String webServiceUrl, String siteUrl, String userName, String password) {
		super(webServiceUrl);
		this.siteUrl = siteUrl;
		this.userName = userName;
		this.password = password;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
