/*
 * Posts an empty JSON object to the accept-clause endpoint, wraps the reply in
 * OpenMedicalRecordResponse and forwards success or failure to its target. The target is cast to
 * OpenMedicalRecordRequest$Listener, so a target that does not implement it fails with
 * ClassCastException.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class OpenMedicalRecordRequest extends JSONRequest {
    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        notifySuccess((OpenMedicalRecordResponse)response);
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/acceptclause.json";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        return json.toString();
    }

    /**
     * parseResponse builds the response here, which is what makes the cast in onSuccess hold.
     */
    protected OpenMedicalRecordResponse createResponse(JSONObject json) {
        return new OpenMedicalRecordResponse(json);
    }

    protected void notifySuccess(OpenMedicalRecordResponse response) {
        ((OpenMedicalRecordRequest$Listener)getTarget()).onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        ((OpenMedicalRecordRequest$Listener)getTarget()).onFailure(e);
    }
}
