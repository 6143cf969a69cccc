/*
 * Sends a doctor apply update through the server stub and then notifies a refresh listener. call
 * delegates to updateApply, which passes applyEntity and applyType to applyConsultDoctor;
 * onSuccess delegates to onApplySuccess, which runs the base success handling and then notifies
 * the listener.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class ConsultDoctorApplyUpdateTask extends ProgressRoboAsyncTask<String> {

    private ConsultDoctorApplyEntity applyEntity;

    private int applyType;

    private ConsultApplyListRefreshListener refreshListener;

    /**
     * Filled by Guice field injection; updateApply dereferences it, so the task must be injected
     * before it runs.
     */
    @Inject
    ITalriroServerStub mSutb;

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return updateApply();
    }

    @Override
    protected void onSuccess(String msg) throws PackageManager.NameNotFoundException, OperationFailedException {
        onApplySuccess(msg);
    }

    public String updateApply() throws OperationFailedException, IOException, JSONException {
        mSutb.applyConsultDoctor(applyEntity, applyType);
        // Always null, so onSuccess receives null; a failed request shows up only as a thrown
        // exception.
        return null;
    }

    protected void onApplySuccess(String msg) throws PackageManager.NameNotFoundException, OperationFailedException {
        // If the base handler throws, the listener is not notified.
        super.onSuccess(msg);
        notifyRefreshListener();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

    private void notifyRefreshListener() {
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    protected ConsultDoctorApplyUpdateTask() {
        super(null, false);
    }

}
