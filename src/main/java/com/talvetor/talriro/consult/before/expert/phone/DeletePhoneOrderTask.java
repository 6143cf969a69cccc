/*
 * Deletes a consult order by its order number through the server stub and reports completion, or
 * the exception, to an optional listener. call() runs deleteOrder(), and the success hook goes
 * through deliverResult. onException handles failures in the same order: base first, then the
 * listener.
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

public class DeletePhoneOrderTask extends ProgressRoboAsyncTask<String> {

    @Inject
    private ITalriroServerStub mStub;
    private String orderNo;
    private DeletePhoneOrderListener listener;

    public DeletePhoneOrderTask(Activity ctx, String orderNo,
                                DeletePhoneOrderListener listener) {
        super(ctx);
        this.orderNo = orderNo;
        this.listener = listener;
    }

    @Override
    public String call() throws OperationFailedException, IOException,
            JSONException {
        return deleteOrder();
    }

    @Override
    protected void onSuccess(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        deliverResult(result);
    }

    /**
     * Success is signalled by not throwing. The empty string carries nothing, and the listener
     * never sees it.
     */
    public String deleteOrder() throws OperationFailedException,
            IOException, JSONException {
        mStub.deleteConsultOrder(orderNo);
        return "";
    }

    /**
     * The listener's onSuccess takes no arguments and is called only after the base handling
     * returns without throwing.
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

    public interface DeletePhoneOrderListener {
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
