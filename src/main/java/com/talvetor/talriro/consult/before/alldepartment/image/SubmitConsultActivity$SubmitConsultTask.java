/*
 * Runs the consult submission off the UI thread and hands the server's reply back to the hosting
 * activity. call() goes through submit(), which posts the params with the activity's injected
 * server stub. onSuccess then runs handleResult, which does the base success handling and asks the
 * activity to open the consulting list for the returned consult id.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class SubmitConsultActivity$SubmitConsultTask extends ProgressRoboAsyncTask<BeforeConsultHistoryEntity> {

    final SubmitConsultActivity activity;
    private ConsultParams params;

    protected SubmitConsultActivity$SubmitConsultTask(SubmitConsultActivity activity, ConsultParams params) {
        super(activity);
        this.activity = activity;
        this.params = params;
    }

    @Override
    protected void onSuccess(BeforeConsultHistoryEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        handleResult(t);
    }

    @Override
    public BeforeConsultHistoryEntity call() throws OperationFailedException, IOException,
            JSONException {
        return submit();
    }

    public BeforeConsultHistoryEntity submit() throws OperationFailedException, IOException,
            JSONException {
        return activity.mStub.submitConsult(params);
    }

    protected void handleResult(BeforeConsultHistoryEntity t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The base success handling runs before navigation, so it completes before the activity
        // finishes itself in openConsultingList.
        super.onSuccess(t);
        String consultId = t.getConsultId();
        activity.openConsultingList(consultId, t);
    }

}
