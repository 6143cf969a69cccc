/*
 * Asks the server for one contact by id and passes the result to a
 * GetContactDetailRequest$Listener taken from getTarget. parseResponse wraps the reply in a
 * GetContactDetailResponse and onSuccess casts to that type, so both must name the same class.
 * Both hooks cast the target, which must therefore implement that listener.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.GetContactDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContactDetailRequest extends JSONRequest {

    private String contactId;

    public GetContactDetailRequest(String contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getUrl() {
        return "/patient/getpatientbyid.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // The id is sent under the key "id"; a null contactId removes the key, leaving {}.
        return new JSONObject()
                .put("id", contactId)
                .toString();
    }

    protected GetContactDetailResponse buildResponse(JSONObject jsonObject) {
        return new GetContactDetailResponse(jsonObject);
    }

    protected void notifySuccess(GetContactDetailResponse response) {
        GetContactDetailRequest$Listener t = (GetContactDetailRequest$Listener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // ClassCastException here if the target is not a GetContactDetailRequest$Listener.
        GetContactDetailRequest$Listener t = (GetContactDetailRequest$Listener) getTarget();
        // Failures go to onContactDetailFailure.
        t.onContactDetailFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((GetContactDetailResponse) response);
    }
}
