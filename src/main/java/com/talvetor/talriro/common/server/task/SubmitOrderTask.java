/*
 * Submits an order through the server stub, choosing the direct or the normal endpoint by the
 * isAppointment flag, and reports the outcome to an optional listener. The SubmitOrderResult
 * returned by call() arrives in onSuccess as an Object and is cast back. On failure, error code 99
 * gets special handling. When a listener is set, that code only closes the inherited dialog and
 * skips the base exception handler. Any other error goes to the base handler.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class SubmitOrderTask extends ProgressRoboAsyncTask
{
    private OnSubmitOrderListener listener;
    /**
     * Fixed at construction. It picks which stub method submitOrder() calls.
     */
    private boolean isAppointment;
    private OrderSubmitEntity orderEntity;

    @Inject
    private ITalriroServerStub mStub;

    public SubmitOrderTask(Activity activity,boolean isAppointment, OrderSubmitEntity orderEntity,
            OnSubmitOrderListener listener) {
        super(activity);
        this.isAppointment = isAppointment;
        this.orderEntity = orderEntity;
        this.listener = listener;
    }
    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return submitOrder();
    }

    public SubmitOrderResult submitOrder()
            throws OperationFailedException, IOException, JSONException {
        // For example, isAppointment true sends orderEntity to submitOrderDirect, and false sends
        // it to submitOrder.
        return isAppointment ? mStub.submitOrderDirect(orderEntity) : mStub.submitOrder(orderEntity);
    }

    @Override
    public void onSuccess(Object object) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        onOrderSubmitted((SubmitOrderResult) object);
    }

    public void onOrderSubmitted(SubmitOrderResult result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base handler runs first, then the listener, if any.
        super.onSuccess(result);
        if (listener != null)
            listener.onSubmitSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        // The listener always hears of the failure first, before any dialog or base handling.
        if (listener != null)
            listener.onSubmitFailure(e);
        // Code 99 with a listener: only the dialog is dismissed. Code 99 with a null listener, or
        // any other exception: super.onException runs.
        if (e instanceof OperationFailedException && ((OperationFailedException)e).getCode()==99 && listener != null){
            try {
                dialog.dismiss();
            }catch (Exception ee){
                // 忽略关闭对话框时的异常
            }
        }else{
            super.onException(e);
        }
    }

    public interface OnSubmitOrderListener {
        public void onSubmitSuccess(SubmitOrderResult orderId);
        public void onSubmitFailure(Exception e);
    }
}
