/*
 * Task that loads one page of orders of a given type from the injected server stub and passes the
 * result or the error to an optional listener. call does the fetch. onSuccess hands off to
 * dispatchOrders. Interruption is turned into a failure, so a listener is told through
 * onOrdersError instead of getting no callback.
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

public class GetOtherOrderTask extends ProgressRoboAsyncTask<OrderListEntity> {

    /**
     * Paging and filter values are fixed at construction, so each page or type needs a new task.
     */
    private int pageIndex;
    private int orderType;
    private int pageSize;

    @Inject
    private ITalriroServerStub mStub;

    private GetOtherOrderTask$GetOtherOrderListener listener;

    /**
     * Parameter order here (pageIndex, orderType, pageSize) differs from the stub's (orderType,
     * pageSize, pageIndex), so keep the mapping when changing either.
     */
    protected GetOtherOrderTask(Activity activity, GetOtherOrderTask$GetOtherOrderListener listener, int pageIndex, int orderType, int pageSize) {
        super(activity);
        this.pageIndex = pageIndex;
        this.orderType = orderType;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    public OrderListEntity fetchOtherOrders() throws OperationFailedException, IOException, JSONException {

        return mStub.getOrderListByType(orderType, pageSize, pageIndex);
    }

    protected void dispatchOrders(OrderListEntity otherOrders) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // Base success handling runs before the listener.
        super.onSuccess(otherOrders);
        if (listener != null) {
            listener.onOrdersLoaded(otherOrders);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onOrdersError(e);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        // An OperationFailedException with an empty message is sent through this class's
        // onException, so the base exception handling and the listener's onOrdersError both run
        // after the base interruption handling.
        onException(new OperationFailedException(""));
    }

    @Override
    public OrderListEntity call() throws OperationFailedException, IOException, JSONException {
        return fetchOtherOrders();
    }

    @Override
    protected void onSuccess(OrderListEntity otherOrders) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        dispatchOrders(otherOrders);
    }

}
