/*
 * Queries the ehroffline isacceptclause endpoint without any parameters. The reply becomes an
 * IsAcceptClauseResponse passed to the Listener's onSuccess, and any exception goes to its
 * onError.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;

import org.json.JSONObject;

public class IsAcceptClauseRequest extends JSONRequest<IsAcceptClauseResponse, IsAcceptClauseRequest.Listener> {

    public interface Listener {
        void onSuccess(IsAcceptClauseResponse response);
        void onError(Exception e);
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/isacceptclause.json";
    }

    @Override
    protected String getBody() {
        // An empty object is still serialized, so the body sent is "{}" and not an empty string.
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected IsAcceptClauseResponse parseResponse(JSONObject object) {
        return new IsAcceptClauseResponse(object);
    }

    @Override
    protected void onSuccess(IsAcceptClauseResponse response) {
        getTarget().onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        getTarget().onError(e);
    }
}
