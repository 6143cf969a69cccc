/*
 * Callback contract for UpdateContactRequest: onSuccess gets the parsed response, onFailure the
 * exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.UpdateContactResponse;

public interface UpdateContactRequest$Listener {
    public void onSuccess(UpdateContactResponse response);
    public void onFailure(Exception ex);
}
