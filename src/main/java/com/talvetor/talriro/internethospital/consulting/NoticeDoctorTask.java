/*
 * Sends one treatment action for a consultation to the server in the background and reports
 * completion or failure to a listener. call() runs notifyDoctor(), which makes the stub call and
 * returns null, so a successful run reaches onSuccess and deliverSuccess with a null result.
 * Thrown exceptions reach onException, which calls the superclass first and then the listener's
 * onError.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class NoticeDoctorTask extends ProgressRoboAsyncTask<String> {

    @Inject
    ITalriroServerStub mStub;
    private Long consultingId;
    private NoticeDoctorListener listener;

    /**
     * consultingId is a boxed Long. A null id is not rejected here; it fails when notifyDoctor
     * unboxes it, and that exception is reported through onException.
     */
    public NoticeDoctorTask(Context context, Long consultingId, NoticeDoctorListener listener) {
        super(context);
        this.consultingId = consultingId;
        this.listener = listener;
    }

    @Override
    public String call() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        return notifyDoctor();
    }

    public String notifyDoctor() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        // The value 5 is sent as is to the stub's sendTreatmentAction call; this task does not interpret
        // it.
        mStub.sendTreatmentAction(consultingId.longValue(), 5);
        // No value is produced, so listeners get null and must not expect content in the result
        // String.
        return null;
    }

    @Override
    protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        deliverSuccess(result);
    }

    protected void deliverSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {

        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 通知医生
     */
    public static interface NoticeDoctorListener {

        public void onSuccess(String result);

        public void onError(Exception exception);
    }
}
