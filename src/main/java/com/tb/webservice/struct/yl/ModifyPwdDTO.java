/*
 * Request with a phone number, the old password and the new password. All three are final and set
 * once at construction beside the service URL.
 */
package com.tb.webservice.struct.yl;

public class ModifyPwdDTO extends BaseDTO {
	private final String phoneNumber;
	private final String oldPwd;
	private final String newPwd;

	public ModifyPwdDTO(String webServiceUrl, String phoneNumber, String oldPwd, String newPwd) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}
}
