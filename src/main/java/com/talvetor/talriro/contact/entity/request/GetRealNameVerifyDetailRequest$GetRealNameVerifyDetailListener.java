/*
 * Callback contract for GetRealNameVerifyDetailRequest: onSuccess gets the parsed response,
 * onFailure the exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.GetRealNameVerifyDetailResponse;

public interface GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener {
    public void onSuccess(GetRealNameVerifyDetailResponse response);
    public void onFailure(Exception ex);
}
