/*
 * Sends the activity's current dossierInfoList back to the server for this dossier, and closes the
 * activity when the reply is the string "0". call does the request in the background through
 * saveDossier. onSuccess casts the reply to a String and onSaveResult handles it.
 */
package com.talvetor.talriro.personal.familycase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

// save list
class DossierUpdateActivity$SaveDossierElementDetailTask extends RoboAsyncTask {

    final DossierUpdateActivity activity;

    public DossierUpdateActivity$SaveDossierElementDetailTask(DossierUpdateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public String saveDossier() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.saveDossierElementDetail(DossierEntity.TYPE_ID, activity.dossier.getId(), activity.dossierInfoList);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return saveDossier();
    }

    protected void onSaveResult(String result) throws Exception {
        super.onSuccess(result);
        // Any other reply leaves the activity open. Calling equalsIgnoreCase on the literal makes
        // a null result compare as false instead of throwing.
        if ("0".equalsIgnoreCase(result))
            activity.finish();
    }

    @Override
    protected void onSuccess(Object entity) throws Exception {
        onSaveResult((String) entity);
    }

}
