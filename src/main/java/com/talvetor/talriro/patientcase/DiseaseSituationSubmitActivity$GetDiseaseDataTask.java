/*
 * Loads the saved case for a dossier or an order in the background into activity.caseData, then
 * starts the symptom task. Once a patient id is known, it marks that patient's messages read and
 * fetches the brief health card. Success and failure both end in bindPatientCard and
 * bindDiseaseData, so the page is bound even when loading fails.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

class DiseaseSituationSubmitActivity$GetDiseaseDataTask extends ProgressRoboAsyncTask<String> {

    final DiseaseSituationSubmitActivity activity;
    private String dossierId;
    private String orderNo;

    public DiseaseSituationSubmitActivity$GetDiseaseDataTask(DiseaseSituationSubmitActivity activity, Activity context,
            String dossierId, String orderNo) {
        super(context);
        this.activity = activity;
        this.dossierId = dossierId;
        this.orderNo = orderNo;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {

        // The dossier id is checked first and loads with type 0; an order loads with the order
        // type from the intent.
        if (dossierId != null && dossierId.length() > 0) {
            activity.caseData = activity.mStub.getDiseaseSituationSubmit(0, dossierId);
        } else if (orderNo != null && orderNo.length() > 0) {
            activity.caseData = activity.mStub.getDiseaseSituationSubmit(activity.orderType, orderNo);
        }

        // Started only after caseData is assigned, so its onSuccess can preselect the symptoms
        // saved in the case.
        DiseaseSituationSubmitActivity$GetSymptomList getSymptomList = new DiseaseSituationSubmitActivity$GetSymptomList(activity, activity);
        getSymptomList.execute();

        String patientId;
        long id = activity.caseData.getPatientId();
        // A server id of 0 or less falls back to the intent's patient id. A positive id replaces
        // it, for example 42 becomes "42".
        if (id <= 0) {
            patientId = activity.patientId;
        } else {
            patientId = id + "";
            activity.patientId = patientId;
        }
        if (!StringUtils.isEmpty(patientId)) {
            StorageManager.getInstance(context).markToMessagesRead(patientId);
            activity.patientCard = activity.mStub.getHealthCardsBrief(patientId);
        }

        return null;
    }

    @Override
    protected void onSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(s);
        activity.bindPatientCard();
        activity.bindDiseaseData();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        activity.bindPatientCard();
        activity.bindDiseaseData();
    }
}
