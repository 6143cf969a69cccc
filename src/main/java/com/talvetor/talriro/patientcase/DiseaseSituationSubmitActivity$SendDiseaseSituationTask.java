/*
 * Sends the filled-in case to the server and then leaves the page. call() collects the names of
 * symptoms whose tags carry the selected offset and submits them with the ids, text and
 * comma-joined image URLs. Success and failure both dismiss the progress dialog, show a toast and
 * clear activity.submitting, which allows another submit.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class DiseaseSituationSubmitActivity$SendDiseaseSituationTask extends RoboAsyncTask<String> {

    final DiseaseSituationSubmitActivity activity;
    private String dossierId;
    private String orderNo;
    private String diseaseId;
    private String diseaseName;
    private String suitType;
    private String description;
    private String imageUrls;

    protected DiseaseSituationSubmitActivity$SendDiseaseSituationTask(DiseaseSituationSubmitActivity activity, Activity context, String dossierId,
            String orderNo, String diseaseId, String diseaseName, String description, String imageUrls) {
        super(context);
        this.activity = activity;
        this.dossierId = dossierId;
        this.orderNo = orderNo;
        this.diseaseId = diseaseId;
        this.diseaseName = diseaseName;
        // A null or empty disease name gives suitType "2"; any other name gives "1".
        if (diseaseName == null || "".equals(diseaseName)) {
            this.suitType = "2";
        } else {
            this.suitType = "1";
        }
        this.description = description;
        this.imageUrls = imageUrls;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        ArrayList<String> symptoms = new ArrayList<>();
        // Child i matches symptomList index i because the symptom task adds one child per list
        // entry, in order.
        int count = activity.symptomLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if ((Integer)activity.symptomLayout.getChildAt(i).getTag() >= 100) {
                symptoms.add(activity.symptomList.get(i).getName());
            }
        }

        // As in loading, the dossier id wins over the order number, and dossiers submit with type
        // 0. If neither is set nothing is sent, yet onSuccess still runs.
        if (dossierId != null && dossierId.length() > 0) {
            activity.mStub.submitRecord(0, dossierId, suitType, diseaseId, diseaseName, description, imageUrls, symptoms);
        } else if (orderNo != null && orderNo.length() > 0) {
            activity.mStub.submitRecord(activity.orderType, orderNo, suitType, diseaseId, diseaseName, description,
                    imageUrls, symptoms);
        }

        return null;
    }

    @Override
    protected void onSuccess(String s) throws Exception {
        super.onSuccess(s);
        activity.progressDialog.cancel();
        ToastUtils.showTopToast(activity, "提交成功");
        activity.setResult(Activity.RESULT_OK);
        // fromType 1 goes on to the orders list, which also finishes this activity; any other
        // value just closes it.
        if (activity.fromType == 1) {
            activity.openOrders();
        } else {
            activity.finish();
        }
        activity.submitting = false;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        ToastUtils.showTopToast(activity,
                ExceptionUtils.getErrorMessage(e));
        activity.submitting = false;
    }
}
