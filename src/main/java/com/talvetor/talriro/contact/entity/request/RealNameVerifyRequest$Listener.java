/*
 * Callback contract for RealNameVerifyRequest: onSuccess gets the parsed response, onFailure the
 * exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.RealNameVerifyResponse;

public interface RealNameVerifyRequest$Listener {
    public void onSuccess(RealNameVerifyResponse response);
    public void onFailure(Exception ex);
}
