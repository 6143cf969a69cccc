/*
 * Fetches, without parameters, the limits that apply to adding a contact, and passes the result to
 * a GetLimitInfoRequest$GetLimitInfoListener taken from getTarget. parseResponse builds a
 * GetLimitInfoResponse, which onSuccess casts back, so both must name the same type.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;

import org.json.JSONObject;

/**
 * 添加就诊人受限制的控制条件的请求
 */
public class GetLimitInfoRequest extends JSONRequest {

    @Override
    protected String getUrl() {
        return "/patient/getlimitinfo.json";
    }

    @Override
    protected String getBody() {

        // Always the empty object "{}", since the request has no fields.
        return new JSONObject()
                .toString();
    }

    protected GetLimitInfoResponse buildResponse(JSONObject jsonObject) {
        return new GetLimitInfoResponse(jsonObject);
    }

    protected void notifySuccess(GetLimitInfoResponse response) {
        GetLimitInfoRequest$GetLimitInfoListener t = (GetLimitInfoRequest$GetLimitInfoListener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // The listener's onFailure and this request's onFailure hook share a name but are separate
        // methods on different types.
        GetLimitInfoRequest$GetLimitInfoListener t = (GetLimitInfoRequest$GetLimitInfoListener) getTarget();
        t.onFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((GetLimitInfoResponse) response);
    }
}
