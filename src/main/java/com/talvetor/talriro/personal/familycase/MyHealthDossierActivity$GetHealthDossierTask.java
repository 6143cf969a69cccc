/*
 * Loads the patient's dossier list for MyHealthDossierActivity and fills the screen with it. call
 * requests the dossiers for activity.patientId, and onSuccess casts the result and passes it to
 * showDossiers, which stores it on the activity. The first successful load shows the header and
 * add button, sets the header texts and icon from DossierEntity's static values, and creates the
 * list adapter. Later loads only hand the new list to the existing adapter and refresh the
 * summary. The activity's firstLoad flag chooses the path, and this task is what clears it.
 */
package com.talvetor.talriro.personal.familycase;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.personal.familycase.adapter.MyHealthDossierAdapter;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

// get list
class MyHealthDossierActivity$GetHealthDossierTask extends ProgressRoboAsyncTask {

    final MyHealthDossierActivity activity;

    public MyHealthDossierActivity$GetHealthDossierTask(MyHealthDossierActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    /**
     * MyHealthDossierActivity uses this form for reloads after the first load, passing false for
     * both flags.
     */
    public MyHealthDossierActivity$GetHealthDossierTask(MyHealthDossierActivity activity, Activity hostActivity, boolean showProgress, boolean showError) {
        // showError is not passed on; showProgress is given for both of the parent's flags.
        super(hostActivity, showProgress, showProgress);
        this.activity = activity;
    }

    public ArrayList<DossierEntity> fetchDossiers() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getDossiers(activity.patientId);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchDossiers();
    }

    protected void showDossiers(ArrayList<DossierEntity> entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(entity);
        // Stored on the activity so onItemClick looks up rows in the same list the adapter shows.
        activity.dossiers = entity;
        if (activity.firstLoad) {
            activity.headerView.setVisibility(View.VISIBLE);
            activity.addButton.setVisibility(View.VISIBLE);
            activity.titleText.setText(DossierEntity.TITLE_TEXT);
            activity.subtitleText.setText(DossierEntity.SUBTITLE_TEXT);
            activity.summaryText.setText(DossierEntity.DEFAULT_DOSSIER.getSummary());
            // The icon depends only on the static DossierEntity.TYPE_CODE, not on the loaded list.
            if ("2".equalsIgnoreCase(DossierEntity.TYPE_CODE)) {
                activity.typeIcon.setImageDrawable(activity.getResources().getDrawable(2130838801));
            } else {
                activity.typeIcon.setImageDrawable(activity.getResources().getDrawable(2130838802));
            }
            activity.adapter = new MyHealthDossierAdapter(activity, entity);
            activity.dossierList.setAdapter(activity.adapter);
            // Cleared only after the adapter exists, so the else branch always has an adapter to
            // update.
            activity.firstLoad = false;
        } else {
            activity.adapter.setDossiers(entity);
            // The summary is read again from DEFAULT_DOSSIER on every load, while the title,
            // subtitle and icon keep the values set on the first load.
            activity.summaryText.setText(DossierEntity.DEFAULT_DOSSIER.getSummary());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        showDossiers((ArrayList<DossierEntity>) entity);
    }

}
