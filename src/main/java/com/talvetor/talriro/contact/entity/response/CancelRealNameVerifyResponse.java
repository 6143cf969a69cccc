/*
 * Declares no fields of its own; the reply object goes unchanged to the parent constructor.
 */
package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class CancelRealNameVerifyResponse extends JSONResponse {

	public CancelRealNameVerifyResponse(JSONObject json) {
		super(json);
	}
}
