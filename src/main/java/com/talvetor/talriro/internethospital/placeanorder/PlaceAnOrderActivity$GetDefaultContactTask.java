/*
 * Loads the user's default contact in the task's call step and applies it on success. The
 * activity's selectedContact is overwritten even with null. The patient id and shown name change
 * only when a contact was found.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class PlaceAnOrderActivity$GetDefaultContactTask extends ProgressRoboAsyncTask
{

    final PlaceAnOrderActivity owner;

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return loadDefaultContact();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // The cast relies on call returning loadDefaultContact's ContactEntity, which is null when
        // no contact is marked default.
        applyDefaultContact((ContactEntity)obj);
    }

    protected PlaceAnOrderActivity$GetDefaultContactTask(PlaceAnOrderActivity placeanorderactivity, Activity activity)
    {
        super(activity);
        owner = placeanorderactivity;
    }

    public ContactEntity loadDefaultContact()
        throws OperationFailedException, IOException, JSONException
    {
        return owner.getDefaultContact();
    }

    protected void applyDefaultContact(ContactEntity contact)
        throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(contact);
        // A null result clears a contact picked earlier, but patientId keeps its old value because
        // applyContact is skipped.
        owner.selectedContact = contact;
        if (contact != null)
        {
            owner.applyContact(contact);
        }
    }
}
