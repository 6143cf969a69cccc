/*
 * Looks up the user's default contact off the UI thread and fills the form's patient row with it.
 * call passes through queryContact to fragment.findDefaultContact, which reads the contact list
 * through the server stub. handleContact always stores the result in selectedContact. When a
 * contact is found it also fills in the patient details and starts the health-brief lookup. The
 * fragment's setupPhotoAndContent starts this task only for a verified user who has no patient
 * yet.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class SubmitExpertConsultFragment$GetDefaultContactTask extends ProgressRoboAsyncTask
{
    final SubmitExpertConsultFragment fragment;

    protected SubmitExpertConsultFragment$GetDefaultContactTask(SubmitExpertConsultFragment fragment, Activity context)
    {
        super(context);
        this.fragment = fragment;
    }

    public Object call()
            throws OperationFailedException, IOException, JSONException
    {
        return queryContact();
    }

    public ContactEntity queryContact()
            throws OperationFailedException, IOException, JSONException
    {
        return fragment.findDefaultContact();
    }

    protected void onSuccess(Object t)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleContact((ContactEntity)t);
    }

    protected void handleContact(ContactEntity contact)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(contact);
        // Stored even when null, which clears any contact selected earlier.
        fragment.selectedContact = contact;
        if(contact != null)
        {
            // applyContact sets the fragment's patientId, which loadHealthBrief then reads, so
            // this order must be kept.
            fragment.applyContact(contact);
            fragment.loadHealthBrief();
        }
    }
}
