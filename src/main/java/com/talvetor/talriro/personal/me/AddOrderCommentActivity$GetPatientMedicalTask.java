/*
 * Loads the patient's medical record for an order when AddOrderCommentActivity opens, and
 * pre-fills that activity's diagnosis with it. call fetches the record through the activity's
 * stub. handleResult then stores the record and copies the disease id and name into the activity's
 * fields and its diagnosis view, which are the values a later submit sends unless the user picks
 * another disease.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.patientcase.Patientmedical;

import java.io.IOException;

import org.json.JSONException;

class AddOrderCommentActivity$GetPatientMedicalTask extends ProgressRoboAsyncTask<Patientmedical> {
    final AddOrderCommentActivity activity;
    private String orderId;
    private int orderType;

    protected AddOrderCommentActivity$GetPatientMedicalTask(AddOrderCommentActivity activity, Activity act,
            String orderId, int orderType) {
        super(act);
        this.activity = activity;
        this.orderId = orderId;
        this.orderType = orderType;
    }

    @Override
    public Patientmedical call() throws OperationFailedException, IOException, JSONException {
        return fetchPatientMedical();
    }

    @Override
    public void onSuccess(Patientmedical patientMedical) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(patientMedical);
    }

    public Patientmedical fetchPatientMedical() throws OperationFailedException, IOException, JSONException {
        // Both the order id and the order type are passed on, so the same order id can give
        // different records for different types.
        return activity.mStub.getPatientMedical(orderId, orderType);
    }

    public void handleResult(Patientmedical patientMedical) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(patientMedical);
        // Later code needs patientMedical to be set: onClick uses it to pre-select the disease in
        // the chooser.
        activity.patientMedical = patientMedical;
        // diseaseId is the id buildRequest sends. A disease chosen later through onActivityResult
        // overwrites it.
        activity.diseaseId = activity.patientMedical.getDiseaseId();
        activity.disease = activity.patientMedical.getDiseaseName();
        activity.diseaseView.setText(activity.patientMedical.getDiseaseName());

    }
}
