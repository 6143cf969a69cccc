/*
 * Fetches the logistics record for the activity's current order and writes it into the detail
 * screen. It reads the order id and the stub from the activity. On success it fills the logistics
 * line and, for a received order, the receipt time. It is started only from bindLogisticsState,
 * after orderDetail has been set.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity$GoodSpecificInfo;

import java.io.IOException;

import org.json.JSONException;

/**
 * 请求订单物流信息
 */
class MedicineOrderDetailActivity$GetGoodIsWhereDetail extends ProgressRoboAsyncTask {

    final MedicineOrderDetailActivity activity;

    protected MedicineOrderDetailActivity$GetGoodIsWhereDetail(MedicineOrderDetailActivity activity, Activity act) {
        super(act);
        this.activity = activity;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchGoodIsWhere();
    }

    public CheckGoodIsWhereEntity fetchGoodIsWhere() throws OperationFailedException, IOException, JSONException {
        // Runs on the background thread; the order id comes from the launching intent, not from
        // the loaded detail.
        return activity.mStub.getGoodLocation(activity.orderId);
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        showGoodIsWhere((CheckGoodIsWhereEntity) o);
    }

    protected void showGoodIsWhere(CheckGoodIsWhereEntity response) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(response);
        if (response != null) {
            activity.logisticsText.setText(activity.getResources().getString(R.string.logistic_message, response.lastExpressText));
            // A null or empty item list leaves only the logistics line updated, and only the first
            // item's receipt time is used.
            if (null != response.items && response.items.size() > 0) {
                CheckGoodIsWhereEntity$GoodSpecificInfo goodSpecificInfo = response.items.get(0);
                activity.specificInfo = goodSpecificInfo.receiptTime;
                // Status 8 is the received state. bindOrderInfo hid this view synchronously during
                // binding, and this callback arrives later on the UI thread, so the view reappears
                // here.
                if (activity.orderDetail.orderStatus == 8) {
                    activity.specificInfoText.setText(activity.getResources().getString(R.string.order_no_5, activity.specificInfo));
                    activity.specificInfoText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
