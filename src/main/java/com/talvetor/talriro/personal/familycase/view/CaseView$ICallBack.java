/*
 * Lets the host of a CaseView hear which action was tapped for a contact; the listener passes type
 * 0 for appointment and 1 for dossier.
 */
package com.talvetor.talriro.personal.familycase.view;

import com.talvetor.talriro.contact.ContactEntity;

public interface CaseView$ICallBack {
    void onContactClick(ContactEntity contact, int type);
}
