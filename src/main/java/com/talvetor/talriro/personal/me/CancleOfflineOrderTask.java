/*
 * Task that cancels an offline order through the injected server stub and then passes the order id
 * to a listener. call runs cancelOrder. onSuccess hands off to handleResult, which runs the base
 * success handling first and then the listener. The order id is kept as a string and turned into a
 * number only when the request is made.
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

public class CancleOfflineOrderTask extends ProgressRoboAsyncTask<Integer> {
    private String orderId;
    private CancleOfflineOrderTask$CancelOfflineOrderListener listener;

    @Inject
    private ITalriroServerStub mStub;

    protected CancleOfflineOrderTask(Activity activity, String orderId, CancleOfflineOrderTask$CancelOfflineOrderListener listener) {
        super(activity);
        this.orderId = orderId;
        this.mStub = mStub;
        this.listener = listener;
    }

    @Override
    public Integer call() throws OperationFailedException, IOException, JSONException {
        return cancelOrder();
    }

    public Integer cancelOrder() throws OperationFailedException, IOException, JSONException {
        // The id must be a decimal number such as "12345". A null, empty or non-numeric id makes
        // Long.parseLong throw NumberFormatException before any request is sent.
        mStub.cancelOfflineOrder(Long.parseLong(orderId));
        // The stub's response is not read, so the result is always the constant 0.
        return 0;
    }

    protected void handleResult(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // The listener is called with no null check, so it must be non-null.
        listener.onOfflineOrderCancelled(orderId);
    }

    @Override
    protected void onSuccess(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(result);
    }
}
