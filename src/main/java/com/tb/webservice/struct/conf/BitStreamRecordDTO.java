/*
 * Request with a key and a request number that are set once at construction, alongside the service
 * URL that BaseDTO keeps.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.struct.yl.BaseDTO;

public class BitStreamRecordDTO extends BaseDTO {
	private final String key;
	private final int requestNo;

	public BitStreamRecordDTO(String webServiceUrl, String key, int requestNo) {
		super(webServiceUrl);
		this.key = key;
		this.requestNo = requestNo;
	}

	public String getKey() {
		return key;
	}

	public int getRequestNo() {
		return requestNo;
	}
}
