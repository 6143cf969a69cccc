/*
 * Loads a patient's health-card summary in the background and decides whether the health-dossier
 * entry row is shown. The row becomes visible when nothing comes back, when the card count is
 * zero, or when the load fails, and it is hidden when cards exist. The no-argument constructor
 * passes a null activity and false to the base task. The fragment field has to be assigned before
 * execute, because call() reads its server stub and both callbacks change its dossier view.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;

import java.io.IOException;

import org.json.JSONException;

class SubmitConsultFragment$GetPatientHealthBerifTask extends ProgressRoboAsyncTask<PatientHealthCardsBerifEntity> {

    SubmitConsultFragment fragment;
    private String patientId;

    protected SubmitConsultFragment$GetPatientHealthBerifTask() {
        super(null, false);
    }

    @Override
    protected void onSuccess(PatientHealthCardsBerifEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        handleResult(t);
    }

    @Override
    protected void onException(Exception e) {
        // The base error handling runs first; the row is then shown so that the dossier stays
        // reachable after a failed load.
        super.onException(e);
        // 加载病情资料失败也显示病情资料按钮
        fragment.healthDossierView.setVisibility(View.VISIBLE);
    }

    @Override
    public PatientHealthCardsBerifEntity call() throws OperationFailedException, IOException,
            JSONException {
        return loadHealthBrief();
    }

    public PatientHealthCardsBerifEntity loadHealthBrief() throws OperationFailedException,
            IOException, JSONException {
        return fragment.mStub.getPatientHealthBrief(patientId);
    }

    protected void handleResult(PatientHealthCardsBerifEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // A null summary counts the same as zero cards: in both cases the row is shown.
        if (t == null || t.getCardCount() == 0) {
            fragment.healthDossierView.setVisibility(View.VISIBLE);
        } else {
            fragment.healthDossierView.setVisibility(View.GONE);
        }
    }

}
