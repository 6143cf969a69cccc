/*
 * Copies the reply's fields into a contact entity and exposes it, after the parent constructor
 * receives the same object.
 */
package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.ContactEntity;

import org.json.JSONObject;

public class GetContactDetailResponse extends JSONResponse {
	/**
	 * Field initializers run after super(json), so the entity already exists when fromJson fills
	 * it.
	 */
	private ContactEntity contact = new ContactEntity();

	public GetContactDetailResponse(JSONObject json) {
		super(json);
		contact.fromJson(json);
	}

	public ContactEntity getContact() {
		return contact;
	}

}
