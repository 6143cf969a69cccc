/*
 * Receives the default contact found by GetDefaultContactTask, or null.
 */
package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.contact.ContactEntity;

public interface GetDefaultContactTask$GetDefaultContactLintener {
    public void onSuccess(ContactEntity contact);

}
