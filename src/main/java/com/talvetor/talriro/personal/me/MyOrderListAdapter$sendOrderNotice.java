/*
 * Asks the server to resend an order's message and then shows a toast. MyOrderListAdapter builds a
 * new instance for each qualifying button tap and calls execute(). call() delegates to sendNotice,
 * which reads the adapter's shared serverStub and listType, and onSuccess forwards its argument to
 * showSendSuccess.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class MyOrderListAdapter$sendOrderNotice extends ProgressRoboAsyncTask
{

    protected MyOrderListAdapter$sendOrderNotice(MyOrderListAdapter adapter, Activity activity, String orderId)
    {
        super(activity);
        this.adapter = adapter;
        this.orderId = orderId;
        this.activity = activity;
    }

    final MyOrderListAdapter adapter;
    private String orderId;
    private Activity activity;

    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return sendNotice();
    }

    protected void onSuccess(Object result)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        showSendSuccess((String)result);
    }

    public String sendNotice()
        throws OperationFailedException, IOException, JSONException
    {
        // Whatever the stub returns is discarded, and null is returned in its place.
        adapter.serverStub.resendOrderMessage(orderId, adapter.listType);
        return null;
    }

    protected void showSendSuccess(String result)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // Calling super here keeps the base class's onSuccess handling, which the override in this
        // class would otherwise bypass.
        super.onSuccess(result);
        ToastUtils.showTopToast(activity, "\u91CD\u53D1\u4FE1\u606F\u6210\u529F");
    }
}
