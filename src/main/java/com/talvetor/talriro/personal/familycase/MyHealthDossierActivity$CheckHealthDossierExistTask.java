/*
 * Asks the server in the background for the health card brief of MyHealthDossierActivity's
 * patient. When the brief's exist status is 1, it sets the activity's result to OK. The activity
 * starts this task on every onStart, so the check is repeated each time the screen is shown again.
 */
package com.talvetor.talriro.personal.familycase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

// check
class MyHealthDossierActivity$CheckHealthDossierExistTask extends RoboAsyncTask {

    final MyHealthDossierActivity activity;

    public MyHealthDossierActivity$CheckHealthDossierExistTask(MyHealthDossierActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    public PatientHealthCardsBerifEntity checkDossierExist() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getHealthCardsBrief(activity.patientId);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return checkDossierExist();
    }

    protected void onDossierChecked(PatientHealthCardsBerifEntity entity) throws Exception {
        super.onSuccess(entity);
        // Any other status leaves the result as it was. Nothing here resets it, so an OK set on an
        // earlier start remains.
        if (1 == entity.getExistStatus())
            activity.setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        onDossierChecked((PatientHealthCardsBerifEntity) result);
    }

}
