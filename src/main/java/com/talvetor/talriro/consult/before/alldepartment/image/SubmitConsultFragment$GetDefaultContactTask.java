/*
 * Fetches the account's default contact in the background and applies it to the consult form.
 * call() goes through loadContact to the fragment's loadDefaultContact, which scans the server's
 * contact list. handleResult runs the base success handling, stores the result in the fragment's
 * contact field, and fills the patient row only when a contact came back.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class SubmitConsultFragment$GetDefaultContactTask extends ProgressRoboAsyncTask<ContactEntity> {

    final SubmitConsultFragment fragment;

    protected SubmitConsultFragment$GetDefaultContactTask(SubmitConsultFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ContactEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        handleResult(t);
    }

    @Override
    public ContactEntity call() throws OperationFailedException, IOException, JSONException {
        return loadContact();
    }

    public ContactEntity loadContact() throws OperationFailedException, IOException,
            JSONException {
        return fragment.loadDefaultContact();
    }

    protected void handleResult(ContactEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // A null result is stored as well. This clears the contact field but leaves the patient
        // id, name and row as they were, so buildParams still sees any earlier patient.
        fragment.contact = t;
        if (t != null) {
            fragment.showContact(t);
            fragment.onInfoChanged();
        }
    }
}
