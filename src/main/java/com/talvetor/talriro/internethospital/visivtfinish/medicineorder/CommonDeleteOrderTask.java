/*
 * Deletes one order by id on a background thread and tells an optional listener the outcome. call
 * passes the id to the stub's deleteDrugOrder. The reply string reaches notifySuccess, which runs
 * the base success handling and then onDeleted. Any exception goes to onException and then
 * onError.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CommonDeleteOrderTask extends ProgressRoboAsyncTask {

    private String orderId;
    private CommonDeleteOrderTask$DeleteMedicineOrderListener listener;

    /**
     * The listener may be null, in which case results reach only the base class handlers.
     */
    public CommonDeleteOrderTask(Context context, String orderId, CommonDeleteOrderTask$DeleteMedicineOrderListener listener) {
        super(context);
        this.orderId = orderId;
        this.listener = listener;
    }

    @Inject
    private ITalriroServerStub mStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return deleteOrder();
    }

    public String deleteOrder() throws OperationFailedException, IOException, JSONException {
        return mStub.deleteDrugOrder(orderId);
    }

    /**
     * The server reply is handed only to the base class; the listener learns of the success
     * without seeing it.
     */
    protected void notifySuccess(String reply) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(reply);
        if (null != listener) {
            listener.onDeleted();
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (null != listener) {
            listener.onError(e);
        }
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((String) o);

    }


}
