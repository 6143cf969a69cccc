/*
 * Keeps the reply's patientId after handing the whole JSON object to the parent constructor.
 */
package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class AddContactResponse extends JSONResponse {

	private String patientId;
	public AddContactResponse(JSONObject json) {
		super(json);
		// optString gives an empty string, not null, when patientId is absent.
		patientId = json.optString("patientId");
	}
	
	public String getPatientId() {
		return patientId;
	}

}
