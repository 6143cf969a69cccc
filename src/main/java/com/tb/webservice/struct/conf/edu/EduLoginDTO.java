/*
 * Request with a user name and a password, both final, given at construction together with the
 * service URL.
 */
package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduLoginDTO extends BaseDTO {
	private final String userName;
	private final String password;

	public EduLoginDTO(String webServiceUrl, String userName, String password) {
		super(webServiceUrl);
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
