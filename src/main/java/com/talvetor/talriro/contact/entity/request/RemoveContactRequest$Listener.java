/*
 * Callback contract for RemoveContactRequest: onSuccess gets the parsed response,
 * onRemoveContactFailure the exception.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.contact.entity.response.RemoveContactResponse;

public interface RemoveContactRequest$Listener {
    public void onSuccess(RemoveContactResponse response);
    public void onRemoveContactFailure(Exception ex);
}
