/*
 * Submits a complaint about a phone order, given its order number and a reason, through the server
 * stub, and notifies an optional listener without any payload. call() runs submitComplain(), whose
 * empty-string result only marks completion. The success hook then routes through deliverResult,
 * and failures go to onException.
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

public class ComplainPhoneOrderTask extends ProgressRoboAsyncTask<String> {

    @Inject
    private ITalriroServerStub mStub;
    private ComplainPhoneOrderListener listener;
    private String orderNo;
    private String reason;

    @Override
    public String call() throws OperationFailedException, IOException,
            JSONException {
        return submitComplain();
    }

    @Override
    protected void onSuccess(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        deliverResult(result);
    }

    /**
     * The stub's outcome is not inspected; the fixed empty string is returned only to satisfy the
     * String result type.
     */
    public String submitComplain() throws OperationFailedException,
            IOException, JSONException {
        mStub.complainPhoneOrder(orderNo, reason);
        return "";
    }

    /**
     * The result string is dropped, so the listener learns only that the call finished, and only
     * after the base handling.
     */
    protected void deliverResult(String result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess();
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
     * Leaves the order number, reason and listener null, so a task built this way sends nulls to
     * the stub and fires no listener callbacks.
     */
    protected ComplainPhoneOrderTask() {
        super(null, false);
    }

    public ComplainPhoneOrderTask(Activity ctx, String orderNo, String reason, ComplainPhoneOrderListener listener) {
        super(ctx);
        this.orderNo = orderNo;
        this.reason = reason;
        this.listener = listener;
    }

    public interface ComplainPhoneOrderListener {
        /**
         * 执行成功
         */
        void onSuccess();

        /**
         * 执行失败
         */
        void onError(Exception e);
    }

}
