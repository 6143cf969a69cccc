/*
 * A reply base with an optional constructor that sets the result code and the error text at once.
 */
package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public abstract class BaseReturnDTO extends BaseResultDTO {
	private static final long serialVersionUID = 1L;

	public BaseReturnDTO() {
	}

	public BaseReturnDTO(int result, String error) {
		setResult(result);
		setError(error);
	}
}
