/*
 * Asks the ehroffline authorized-list endpoint for the records under one authId within a
 * consultation, with both ids sent as a small JSON body. The reply becomes an AuthRecordResponse
 * passed to the target's onSuccess, and any exception is passed to its onError.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRecordRequest extends JSONRequest<AuthRecordResponse, AuthRecordRequest.Listener> {

    public interface Listener {
        void onSuccess(AuthRecordResponse response);
        void onError(Exception e);
    }

    private long authId;
    private long consultId;

    public AuthRecordRequest(long authId, long consultId) {
        this.authId = authId;
        this.consultId = consultId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/authorizedlist.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        // Both ids are sent as given, and CheckOfflineMedicalRecordActivity passes -1 for either
        // one when its intent lacked that extra.
        object.put("authId", authId);
        object.put("consultId", consultId);
        return object.toString();
    }

    @Override
    protected AuthRecordResponse parseResponse(JSONObject object) {
        return new AuthRecordResponse(object);
    }

    @Override
    protected void onSuccess(AuthRecordResponse response) {
        getTarget().onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        getTarget().onError(e);
    }
}
