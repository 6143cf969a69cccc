/*
 * Login request that holds a site name, user name, password and device type code. All four are
 * fixed at construction, and the service URL is kept by BaseDTO.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.struct.yl.BaseDTO;

public class LoginDTO extends BaseDTO {
	private final String siteName;
	private final String userName;
	private final String password;
	private final int deviceType;

	public LoginDTO(String webServiceUrl, String siteName, String userName, String password, int deviceType) {
		super(webServiceUrl);
		this.siteName = siteName;
		this.userName = userName;
		this.password = password;
		this.deviceType = deviceType;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public int getDeviceType() {
		return deviceType;
	}
}
