/*
 * Requests one page of a patient's offline medical records, sending patientId, pageNo and a page
 * size fixed at 10. The reply is parsed into a GetOfflineMedicalListResponse and passed to the
 * Listenr's onSuccess, and any exception goes to its onError.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOfflineMedicalListRequest extends JSONRequest<GetOfflineMedicalListResponse, GetOfflineMedicalListRequest.Listenr> {

    private long patientId;
    /**
     * Sent as given; the response carries its own pageNo and pageCount, which the caller can
     * compare with this value.
     */
    private int pageNo;

    public interface Listenr {
        void onSuccess(GetOfflineMedicalListResponse response);
        void onError(Exception e);
    }

    public GetOfflineMedicalListRequest(long patientId, int pageNo) {
        this.pageNo = pageNo;
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/list.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("patientId", patientId);
        object.put("pageNo", pageNo);
        // The page size is always 10 here, whatever the server reports back in pageSize.
        object.put("pageSize", 10);
        return object.toString();
    }

    @Override
    protected GetOfflineMedicalListResponse parseResponse(JSONObject object) {
        return new GetOfflineMedicalListResponse(object);
    }

    @Override
    protected void onSuccess(GetOfflineMedicalListResponse response) {
        getTarget().onSuccess(response);
    }

    @Override
    protected void onFailure(Exception e) {
        getTarget().onError(e);
    }
}
