/*
 * Requests the real-name verification details of one patient and forwards the result to a
 * GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener taken from getTarget.
 * parseResponse builds a GetRealNameVerifyDetailResponse and onSuccess casts to it, so the two
 * must stay in step. Both hooks cast the target to that listener.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.GetRealNameVerifyDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取实名认证详情请求
 */
public class GetRealNameVerifyDetailRequest extends JSONRequest {

    private String patientId;

    public GetRealNameVerifyDetailRequest(String patientId) {
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patient/patientrealnameauth/detail.json";
    }

	@Override
	protected String getBody() throws JSONException {
		// Produces {"patientId": ...}; a null patientId removes the key and sends {}.
		return new JSONObject()
				.put("patientId", patientId)
				.toString();
	}

	protected GetRealNameVerifyDetailResponse buildResponse(JSONObject jsonObject) {
		return new GetRealNameVerifyDetailResponse(jsonObject);
	}

	protected void notifySuccess(GetRealNameVerifyDetailResponse response) {
		GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener t = (GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener) getTarget();
		t.onSuccess(response);
	}

	@Override
	protected void onFailure(Exception ex) {
		// ClassCastException here if the target does not implement the detail listener.
		GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener t = (GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener) getTarget();
		t.onFailure(ex);
	}

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((GetRealNameVerifyDetailResponse) response);
	}
}
