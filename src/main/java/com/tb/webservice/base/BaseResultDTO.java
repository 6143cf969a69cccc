package com.tb.webservice.base;

import java.io.Serializable;

/** Base of every web service reply: result code (0 success) and error text. */
public abstract class BaseResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;
	private String error;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
