/*
 * Fetches the contact list for FamilyCaseMainActivity in the background and installs it on that
 * activity. call asks the server stub for the contacts. onSuccess casts the result, and
 * onContactsLoaded stores it in contactList, first reordered with the patient's contact at the
 * front when the activity's patientFirst flag is set. It then asks the activity to display that
 * list.
 */
package com.talvetor.talriro.personal.familycase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

class FamilyCaseMainActivity$GetCaseContactListTask extends ProgressRoboAsyncTask {

    final FamilyCaseMainActivity activity;

    public FamilyCaseMainActivity$GetCaseContactListTask(FamilyCaseMainActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    public ArrayList<ContactEntity> fetchContacts() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getContacts();
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchContacts();
    }

    protected void onContactsLoaded(ArrayList<ContactEntity> contacts)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The parent's success handling runs before contactList is assigned.
        super.onSuccess(contacts);
        if (activity.patientFirst) {
            activity.contactList = activity.sortPatientFirst(contacts);
        } else {
            activity.contactList = contacts;
        }

        // Passes the stored list rather than the raw one, because MyAdapter reads
        // activity.contactList and the pages must match the same order.
        activity.showContacts(activity.contactList);
    }

    @Override
    protected void onSuccess(Object contact) throws PackageManager.NameNotFoundException, OperationFailedException {
        onContactsLoaded((ArrayList<ContactEntity>) contact);
    }

}
