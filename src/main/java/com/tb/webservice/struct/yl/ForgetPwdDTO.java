/*
 * Request that carries a phone number and a new password, both fixed at construction, with the
 * service URL.
 */
package com.tb.webservice.struct.yl;

public class ForgetPwdDTO extends BaseDTO {
	private final String phoneNumber;
	private final String password;

	public ForgetPwdDTO(String webServiceUrl, String phoneNumber, String password) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.password = password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPassword() {
		return password;
	}
}
