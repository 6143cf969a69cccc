/*
 * Looks up the default contact through the purchase screen and, when one exists, shows its name
 * and fills the phone field. call delegates to loadDefaultContact, which runs the screen's
 * findDefaultContact; the result then flows through onSuccess into onDefaultContactLoaded.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class DoctorPhoneBuyActivity$GetDefaultContactTask extends ProgressRoboAsyncTask<ContactEntity> {
    final DoctorPhoneBuyActivity activity;

    /**
     * activity is the screen whose fields get written; acti is the activity handed to the base
     * task, and onCreate passes the same object for both.
     */
    protected DoctorPhoneBuyActivity$GetDefaultContactTask(
            DoctorPhoneBuyActivity activity, Activity acti) {
        super(acti);
        this.activity = activity;
    }

    @Override
    public ContactEntity call() throws OperationFailedException, IOException, JSONException {
        return loadDefaultContact();
    }

    public ContactEntity loadDefaultContact() throws OperationFailedException, IOException,
            JSONException {
        return activity.findDefaultContact();
    }

    @Override
    protected void onSuccess(ContactEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        onDefaultContactLoaded(t);
    }

    protected void onDefaultContactLoaded(ContactEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // Assigned even when null; onCreate starts this task only when no contact was restored.
        activity.selectedContact = t;
        if (activity.selectedContact != null) {
            activity.phoneView.setText(activity.selectedContact.getName());
            // A tap on the phone field sets phoneEdited, so a number the user is typing is not
            // overwritten.
            if (!activity.phoneEdited) {
                activity.phoneEditText.setText(activity.selectedContact.getMobile());
            }
        }
    }
}
