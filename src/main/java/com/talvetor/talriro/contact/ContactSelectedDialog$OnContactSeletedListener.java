/*
 * Reports a picked contact, with a flag and its name.
 */
package com.talvetor.talriro.contact;

public interface ContactSelectedDialog$OnContactSeletedListener {
    void onContactSelected(ContactEntity contact, boolean selected, String name);
}
