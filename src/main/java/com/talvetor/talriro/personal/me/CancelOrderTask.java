/*
 * Task that asks the injected server stub to cancel an appointment order by its id and, on
 * success, reports that id to an optional listener. call does the work through cancelOrder.
 * onSuccess hands off to notifyCancelled, which runs the base class's success handling before
 * telling the listener.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CancelOrderTask extends ProgressRoboAsyncTask<String> {

    private String orderId;

    /**
     * Filled by injection, not by the constructor.
     */
    @Inject
    private ITalriroServerStub mStub;

    private CancelOrderTask$CancelOrderListener listener;

    protected CancelOrderTask(Activity activity, String orderId, CancelOrderTask$CancelOrderListener listener) {
        super(activity);
        this.orderId = orderId;
        this.listener = listener;
    }

    public String cancelOrder() throws OperationFailedException, IOException, JSONException {
        mStub.cancelAppointmentOrder(orderId);
        // The stub's response is not read, so the task's result is always null.
        return null;
    }

    protected void notifyCancelled(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // Base success handling runs before the listener is told.
        super.onSuccess(result);
        // A null listener is allowed, and then only the base handling happens.
        if (listener != null) {
            listener.onOrderCancelled(orderId);
        }

    }

    @Override
    protected void onSuccess(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        notifyCancelled(result);
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return cancelOrder();
    }

}
