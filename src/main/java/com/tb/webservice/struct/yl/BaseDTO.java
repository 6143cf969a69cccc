package com.tb.webservice.struct.yl;

import java.io.Serializable;

/** Base of every web service request: the service URL it goes to and its JSON option string. */
public abstract class BaseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String webServiceUrl;
	private String option;

	public BaseDTO(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
