/*
 * Loads the full order detail for the activity's order id in the background. On success it stores
 * the detail in the activity and rebinds every view from it. It is started on creation, after a
 * successful payment, and whenever a click finds no detail loaded yet.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MedicineOrderDetailActivity$GetMedicineOrderDetail extends ProgressRoboAsyncTask {

    final MedicineOrderDetailActivity activity;

    protected MedicineOrderDetailActivity$GetMedicineOrderDetail(MedicineOrderDetailActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchOrderDetail();
    }

    public MedicineOrderDetailEntity fetchOrderDetail() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getMedicineOrderDetail(activity.orderId);
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        showOrderDetail((MedicineOrderDetailEntity) o);
    }

    protected void showOrderDetail(MedicineOrderDetailEntity response) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(response);
        // A null response keeps the previous detail and views, so isOrderLoaded stays false if no
        // detail had arrived before.
        if (response != null) {
            activity.orderDetail = response;
            activity.bindOrderDetail();
        }
    }
}
