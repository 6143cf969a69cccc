/*
 * Request that pairs a phone number with a verification code; both are final and given at
 * construction.
 */
package com.tb.webservice.struct.yl;

public class CheckCodeDTO extends BaseDTO {
	private final String phoneNumber;
	private final String verifyCode;

	public CheckCodeDTO(String webServiceUrl, String phoneNumber, String verifyCode) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getVerifyCode() {
		return verifyCode;
	}
}
