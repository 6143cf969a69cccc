/*
 * Callback contract for AddContactRequest: onSuccess gets the parsed response, onAddContactFailure
 * the exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.AddContactResponse;

public interface AddContactRequest$Listener {
    public void onSuccess(AddContactResponse response);
    public void onAddContactFailure(Exception ex);
}
