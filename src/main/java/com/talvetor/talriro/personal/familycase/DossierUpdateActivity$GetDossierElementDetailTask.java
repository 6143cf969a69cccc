/*
 * Loads the element details of the dossier held by DossierUpdateActivity in the background and
 * hands them to that activity's view. call runs the request through the activity's server stub,
 * using the dossier type id and the dossier's own id. onSuccess casts the result and passes it to
 * showDossier, which stores the list on the activity, gives it to the view and redraws it.
 */
package com.talvetor.talriro.personal.familycase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

// get list
class DossierUpdateActivity$GetDossierElementDetailTask extends ProgressRoboAsyncTask {

    /**
     * Owning activity: the task reads its stub and dossier, and writes its dossierInfoList and
     * dossierView.
     */
    final DossierUpdateActivity activity;

    public DossierUpdateActivity$GetDossierElementDetailTask(DossierUpdateActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    public ArrayList<DossierInfo<DossierInfoEntity>> fetchDossier() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getDossierElementDetail(DossierEntity.TYPE_ID, activity.dossier.getId());
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchDossier();
    }

    protected void showDossier(ArrayList<DossierInfo<DossierInfoEntity>> entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Kept on the activity because the save task later sends this same list back to the
        // server.
        activity.dossierInfoList = entity;
        activity.dossierView.setList(entity);
        activity.dossierView.refreshView();
        // The parent's success handling runs only after the view has been refreshed.
        super.onSuccess(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        showDossier((ArrayList<DossierInfo<DossierInfoEntity>>) entity);
    }

}
