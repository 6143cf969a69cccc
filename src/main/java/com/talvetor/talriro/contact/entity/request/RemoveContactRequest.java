/*
 * Deletes one contact by id and passes the result to a RemoveContactRequest$Listener taken from
 * getTarget. parseResponse wraps the reply in a RemoveContactResponse and onSuccess casts it back,
 * so both must name the same class. Both hooks cast the target, which must implement that
 * listener.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.RemoveContactResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveContactRequest extends JSONRequest {

    private String contactId;

    public RemoveContactRequest(String contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getUrl() {
        return "/patient/delete.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // Produces {"id": ...}; a null contactId removes the key and sends {}.
        return new JSONObject()
                .put("id", contactId)
                .toString();
    }

    protected RemoveContactResponse buildResponse(JSONObject jsonObject) {
        return new RemoveContactResponse(jsonObject);
    }

    protected void notifySuccess(RemoveContactResponse response) {
        RemoveContactRequest$Listener t = (RemoveContactRequest$Listener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // ClassCastException here if the target does not implement RemoveContactRequest$Listener.
        RemoveContactRequest$Listener t = (RemoveContactRequest$Listener) getTarget();
        // Failures go to onRemoveContactFailure.
        t.onRemoveContactFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((RemoveContactResponse) response);
    }
}
