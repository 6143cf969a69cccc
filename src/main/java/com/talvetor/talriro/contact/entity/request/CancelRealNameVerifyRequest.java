/*
 * Sends a patient id to the real-name-auth cancel path and hands the outcome to a
 * CancelRealNameVerifyRequest$CancelRealNameVerifyListener taken from getTarget. parseResponse
 * builds a CancelRealNameVerifyResponse and onSuccess casts to that same type, so changing one
 * without the other raises ClassCastException. The failure hook casts the target the same way.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.CancelRealNameVerifyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销实名认证请求
 */
public class CancelRealNameVerifyRequest extends JSONRequest {

    private String patientId;

    public CancelRealNameVerifyRequest(String patientId) {
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patient/patientrealnameauth/cancel.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // Produces {"patientId": ...}. org.json's put removes a key whose value is null, so a null
        // patientId sends the empty object {}.
        return new JSONObject()
                .put("patientId", patientId)
                .toString();
    }

    protected CancelRealNameVerifyResponse buildResponse(JSONObject jsonObject) {
        return new CancelRealNameVerifyResponse(jsonObject);
    }

    protected void notifySuccess(CancelRealNameVerifyResponse response) {
        CancelRealNameVerifyRequest$CancelRealNameVerifyListener t = (CancelRealNameVerifyRequest$CancelRealNameVerifyListener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // Throws ClassCastException if the target does not implement the cancel listener.
        CancelRealNameVerifyRequest$CancelRealNameVerifyListener t = (CancelRealNameVerifyRequest$CancelRealNameVerifyListener) getTarget();
        // Failures go to onCancelVerifyFailure, not onFailure.
        t.onCancelVerifyFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((CancelRealNameVerifyResponse) response);
    }
}
