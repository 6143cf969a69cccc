/*
 * Looks up a patient by id, sending a body of just {"id": patientId} to the patient endpoint. It
 * passes the parsed GetRealnameStatusResponse or the exception to its Listener.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRealnameStatusRequest extends JSONRequest<GetRealnameStatusResponse, GetRealnameStatusRequest.Listener> {

    public interface Listener {
        void onSuccess(GetRealnameStatusResponse response);
        void onError(Exception e);
    }

    private long patientId;

    public GetRealnameStatusRequest(long patientId) {
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patient/getpatientbyid.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        // The key is "id", not the "patientId" used by the list request, and the response reads
        // the id back under "id" as well.
        object.put("id", patientId);
        return object.toString();
    }

    @Override
    protected GetRealnameStatusResponse parseResponse(JSONObject object) {
        return new GetRealnameStatusResponse(object);
    }

    @Override
    protected void onSuccess(GetRealnameStatusResponse response) {
        getTarget().onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        getTarget().onError(e);
    }
}
