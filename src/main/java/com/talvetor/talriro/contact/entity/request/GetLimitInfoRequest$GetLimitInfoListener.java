/*
 * Callback contract for GetLimitInfoRequest; its failure method is the plain onFailure.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;

public interface GetLimitInfoRequest$GetLimitInfoListener {
    public void onSuccess(GetLimitInfoResponse response);
    public void onFailure(Exception ex);
}
