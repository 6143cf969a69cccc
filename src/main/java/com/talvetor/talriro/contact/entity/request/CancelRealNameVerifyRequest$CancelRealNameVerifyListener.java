/*
 * Callback contract for CancelRealNameVerifyRequest: onSuccess gets the parsed response,
 * onCancelVerifyFailure the exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.CancelRealNameVerifyResponse;

public interface CancelRealNameVerifyRequest$CancelRealNameVerifyListener {
    public void onSuccess(CancelRealNameVerifyResponse response);
    public void onCancelVerifyFailure(Exception ex);
}
