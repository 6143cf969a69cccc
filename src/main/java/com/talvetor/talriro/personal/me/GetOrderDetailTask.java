/*
 * Task that loads one merged order from the injected server stub by order id and day offset, then
 * passes the result or the error to an optional listener. call does the fetch. onSuccess hands off
 * to dispatchDetail, and onException forwards failures. In both paths the base handling runs
 * before the listener.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

public class GetOrderDetailTask extends ProgressRoboAsyncTask<OrderMerge> {

    private String orderId;

    /**
     * Sent to the server as a decimal string, so 3 becomes "3".
     */
    private int dayOffset;

    @Inject
    private ITalriroServerStub mStub;

    private GetOrderDetailTask$GetOrderDetailListener listener;

    public GetOrderDetailTask(Activity activity, String orderId, int dayOffset,
                              GetOrderDetailTask$GetOrderDetailListener listener) {
        super(activity);
        this.orderId = orderId;
        this.dayOffset = dayOffset;
        this.listener = listener;
    }

    public OrderMerge fetchOrderDetail() throws OperationFailedException, IOException, ParseException, JSONException {

        // The int is turned into text by string concatenation, and a negative offset such as -1 is
        // sent as "-1".
        return mStub.getMergedOrder(orderId, dayOffset + "");
    }

    protected void dispatchDetail(OrderMerge detail) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling first, and then the listener if one was given.
        super.onSuccess(detail);
        if (listener != null) {
            listener.onDetailLoaded(detail);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Base exception handling always runs, and the listener is told only when it is non-null.
        super.onException(e);
        if (listener != null) {
            listener.onDetailError(e);
        }
    }

    @Override
    public OrderMerge call() throws OperationFailedException, IOException, ParseException, JSONException {
        return fetchOrderDetail();
    }

    @Override
    protected void onSuccess(OrderMerge detail) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        dispatchDetail(detail);
    }

}
