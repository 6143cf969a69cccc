/*
 * Cancels the phone order tied to a numeric consult id through the server stub, passing an extra
 * string along, and tells an optional listener whether it worked. The constructor fixes the
 * consult id, the string and the listener. call() runs cancelConsult(), the success hook goes
 * through deliverResult, and exceptions go to onException.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CancelPhoneConsultByConsultIdTask extends
        ProgressRoboAsyncTask<Boolean> {

    @Inject
    private ITalriroServerStub mStub;
    private long consultId;
    private CancelPhoneConsultByConsultIdListener listener;
    /**
     * Passed to the stub untouched alongside the consult id; this class never reads or checks it.
     */
    private String value;

    public CancelPhoneConsultByConsultIdTask(Activity ctx, long consultId,
                                             String value,
                                             CancelPhoneConsultByConsultIdListener listener) {
        super(ctx);
        this.consultId = consultId;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public Boolean call() throws OperationFailedException, IOException,
            JSONException {
        return cancelConsult();
    }

    @Override
    protected void onSuccess(Boolean result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        deliverResult(result);
    }

    /**
     * Any value from the stub is ignored. Reaching the return means the stub did not throw, so the
     * result is always true, and a failed cancel shows up only as an exception in onError.
     */
    public Boolean cancelConsult() throws OperationFailedException,
            IOException, JSONException {
        mStub.cancelPhoneOrderByConsultId(consultId, value);
        return true;
    }

    protected void deliverResult(Boolean result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The listener runs only after the base handling returns without throwing.
        super.onSuccess(result);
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

    public interface CancelPhoneConsultByConsultIdListener {
        /**
         * 执行成功
         */
        void onSuccess(Boolean isSuccess);

        /**
         * 执行失败
         */
        void onError(Exception e);
    }

}
