/*
 * Request that carries one phone number, fixed at construction, with the service URL.
 */
package com.tb.webservice.struct.yl;

public class GetVerifyCodeDTO extends BaseDTO {
	private final String phoneNumber;

	public GetVerifyCodeDTO(String webServiceUrl, String phoneNumber) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
