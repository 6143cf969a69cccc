/*
 * Background task that fetches the contact list through the purchase screen's server stub and, on
 * success, has the screen rebuild its contact dialog. The base task is given no activity and
 * false, and the activity field is left for the caller to assign.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class DoctorPhoneBuyActivity$GetContactList extends ProgressRoboAsyncTask<List<ContactEntity>> {
    /**
     * Must be set before execute, since loadContacts and onContactsLoaded both dereference it.
     */
    DoctorPhoneBuyActivity activity;

    protected DoctorPhoneBuyActivity$GetContactList() {
        super(null, false);
    }

    @Override
    public List<ContactEntity> call() throws OperationFailedException, IOException, JSONException {
        return loadContacts();
    }

    public List<ContactEntity> loadContacts() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getContacts();
    }

    @Override
    protected void onSuccess(List<ContactEntity> t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        onContactsLoaded(t);
    }

    protected void onContactsLoaded(List<ContactEntity> t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        DoctorPhoneBuyActivity.dispatchContactsLoaded(activity, t);
    }
}
