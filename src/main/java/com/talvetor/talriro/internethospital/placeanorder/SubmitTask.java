/*
 * Sends one consultation order to the server in the task's call step. On success it passes the
 * parsed result to the listener; on failure it passes the exception. Every request value is fixed
 * in the constructor. The listener may be null, and then only the base task handles the outcome.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class SubmitTask extends ProgressRoboAsyncTask
{
    @Inject
    private ITalriroServerStub mStub;

    private String patientId;
    private String scheduleId;
    private String expertId;
    private String content;
    private String areaName;
    private String diseaseName;
    private String imageUrls;
    private SubmitTask$SubmitConsultResultListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return submitConsult();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifyResult((SubmitConsultResultEntity)t);
    }

    /**
     * Arguments are passed to submitOnlineConsult in this same order; imageUrls is null when no
     * images were attached.
     */
    protected SubmitTask(Context context,
                         String patientId,String scheduleId, String expertId,
                         String content, String imageUrls,
                         String areaName,String diseaseName,
                         SubmitTask$SubmitConsultResultListener listener) {
        super(context);
        this.patientId = patientId;
        this.scheduleId = scheduleId;
        this.expertId = expertId;
        this.content = content;
        this.areaName = areaName;
        this.diseaseName = diseaseName;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    public SubmitConsultResultEntity submitConsult() throws OperationFailedException, IOException, JSONException {
        return mStub.submitOnlineConsult(patientId, scheduleId, expertId, content, imageUrls, areaName, diseaseName);
    }

    protected void notifyResult(SubmitConsultResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs first, then the listener, so a listener that opens another
        // screen does so after it.
        super.onSuccess(result);
        if(listener != null) {
            listener.onSubmitSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Failures follow the same order: base handling first, then onSubmitFailed when a listener
        // is set.
        super.onException(e);
        if(listener != null) {
            listener.onSubmitFailed(e);
        }
    }

}
