/*
 * Asks the server stub whether a phone consult can be ordered for one doctor and one schedule
 * slot, then hands the Boolean answer or the failure to an optional listener. call runs
 * checkOrder, and its result goes through onSuccess into onCheckResult; a thrown exception goes to
 * onException instead. Both paths run the base class handling first and only then notify the
 * listener.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CheckPhoneConsultOrderTask extends ProgressRoboAsyncTask<Boolean> {

    @Inject
    private ITalriroServerStub mStub;
    /**
     * May be null; both callbacks check it before use.
     */
    private CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener listener;
    private long doctorId;
    private long scheduleId;

    public CheckPhoneConsultOrderTask(Activity activity, long doctorId, long scheduleId,
            CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener checkPhoneConsultOrderListener) {
        super(activity);
        this.doctorId = doctorId;
        this.scheduleId = scheduleId;
        listener = checkPhoneConsultOrderListener;
    }

    @Override
    public Boolean call() throws OperationFailedException, IOException, JSONException {
        return checkOrder();
    }

    public Boolean checkOrder() throws OperationFailedException, IOException, JSONException {
        return mStub.checkPhoneConsultOrder(doctorId, scheduleId);
    }

    @Override
    protected void onSuccess(Boolean t) throws PackageManager.NameNotFoundException, OperationFailedException {
        onCheckResult(t);
    }

    /**
     * Calls super.onSuccess before the listener, so the base task's own success handling has
     * already run when the listener reacts.
     */
    protected void onCheckResult(Boolean t) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(t);
        if (listener != null) {
            listener.onResult(t);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

}
