/*
 * Builds the JSON body that sends a list of EHR item ids, a doctor user id and a consultation id
 * to the ehroffline authority endpoint. The reply is wrapped in an AuthOfflineMedicalResponse and
 * handed to the target's onSuccess, and any exception goes to the target's onAuthorizeError.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthOfflineMedicalRequest extends JSONRequest<AuthOfflineMedicalResponse, AuthOfflineMedicalRequest.Listener> {

    /**
     * Receives the outcome of a request: the parsed response on success, otherwise the exception.
     */
    public interface Listener {
        void onSuccess(AuthOfflineMedicalResponse response);
        void onAuthorizeError(Exception e);
    }

    /**
     * The constructor keeps the caller's list, not a copy, so changes made to it before getBody
     * runs end up in the body.
     */
    private ArrayList<Long> ehrItemIds;
    private long doctorUserId;
    private long consultId;

    public AuthOfflineMedicalRequest(ArrayList<Long> ehrItemIds, long doctorUserId, long consultId) {
        this.ehrItemIds = ehrItemIds;
        this.doctorUserId = doctorUserId;
        this.consultId = consultId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/authority.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // Each boxed id is unboxed before it is added, so a null element or a null list throws
        // NullPointerException here. An empty list yields an empty array, and ids [5, 9] give
        // "ehrItemIds":[5,9].
        for(Long ehrItemId : ehrItemIds) {
            array.put(ehrItemId.longValue());
        }
        object.put("ehrItemIds", array);
        object.put("doctorUserId", doctorUserId);
        object.put("consultId", consultId);
        return object.toString();
    }

    @Override
    protected AuthOfflineMedicalResponse parseResponse(JSONObject object) {
        return new AuthOfflineMedicalResponse(object);
    }

    @Override
    protected void onSuccess(AuthOfflineMedicalResponse response) {
        getTarget().onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        // Failures go to onAuthorizeError, not onError, so listeners have to implement that name.
        getTarget().onAuthorizeError(e);
    }
}
