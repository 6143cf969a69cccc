/*
 * Asks the server stub whether the phone consult with the given numeric id may be accessed, and
 * reports the Boolean answer, or any exception, to an optional listener. call() returns
 * checkAccess(), the success hook routes the value through deliverResult, and onException follows
 * the same path for failures.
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

public class AccessPhoneConsultTask extends ProgressRoboAsyncTask<Boolean>{
    @Inject
    private ITalriroServerStub mStub;
    private long consultId;
    private AccessPhoneConsultListener listener;

    public AccessPhoneConsultTask(Activity ctx, long consultId, AccessPhoneConsultListener listener) {
        super(ctx);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    public Boolean call()
            throws OperationFailedException, IOException, JSONException {
        return checkAccess();
    }

    @Override
    protected void onSuccess(Boolean result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult(result);
    }

    /**
     * The Boolean is passed on unchanged, so a false answer still arrives through onSuccess; only
     * a thrown exception reaches onError.
     */
    public Boolean checkAccess()
            throws OperationFailedException, IOException, JSONException {
        return mStub.checkPhoneConsultAccess(consultId);
    }

    /**
     * Base-class success handling runs before the listener, and if it throws, the listener is
     * skipped.
     */
    protected void deliverResult(Boolean result) throws PackageManager.NameNotFoundException, OperationFailedException {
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

    public interface AccessPhoneConsultListener {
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
