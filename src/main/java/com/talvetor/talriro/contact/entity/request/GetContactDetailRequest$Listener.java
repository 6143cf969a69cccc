/*
 * Callback contract for GetContactDetailRequest: onSuccess gets the parsed response,
 * onContactDetailFailure the exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.GetContactDetailResponse;

public interface GetContactDetailRequest$Listener {
    public void onSuccess(GetContactDetailResponse response);
    public void onContactDetailFailure(Exception ex);
}
