/*
 * Posts a ContactEntity, serialized by its toJson, to the add path and reports the outcome to a
 * listener obtained from getTarget. parseResponse wraps the reply in an AddContactResponse and
 * onSuccess casts it back to that type, so the two must change together. Both hooks cast
 * getTarget() to AddContactRequest$Listener, so a target not implementing it raises
 * ClassCastException.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.response.AddContactResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddContactRequest extends JSONRequest {

    private ContactEntity contact;

    public AddContactRequest(ContactEntity contact) {
        this.contact = contact;
    }

    @Override
    protected String getUrl() {
        return "/patient/add.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // The contact is read when getBody runs, not at construction, so edits made to the same
        // object in between are what get sent.
        return contact.toJson().toString();
    }

    protected AddContactResponse buildResponse(JSONObject jsonObject) {
        return new AddContactResponse(jsonObject);
    }

    protected void notifySuccess(AddContactResponse response) {
        AddContactRequest$Listener t = (AddContactRequest$Listener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        AddContactRequest$Listener t = (AddContactRequest$Listener) getTarget();
        // Failures go to onAddContactFailure.
        t.onAddContactFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((AddContactResponse) response);
    }
}
