/*
 * Background task that fetches a consult order's info by order id through the adapter's server
 * stub. On success it either shows a toast or opens the comment screen for that order. call runs
 * the fetch, and onSuccess hands the result to onOrderInfoFetched, which runs the base success
 * handling before it chooses a branch.
 */
package com.talvetor.talriro.message;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

import java.io.IOException;

import org.json.JSONException;

class MessageConsultAdapter$GetOrderStatusTask extends ProgressRoboAsyncTask<BeforeOrderInfo> {
    MessageConsultAdapter adapter;
    private String orderId;

    @Override
    public BeforeOrderInfo call()
            throws OperationFailedException, IOException, JSONException {
        return fetchOrderInfo();
    }

    @Override
    protected void onSuccess(BeforeOrderInfo orderInfo) throws PackageManager.NameNotFoundException, OperationFailedException {
        onOrderInfoFetched(orderInfo);
    }

    protected MessageConsultAdapter$GetOrderStatusTask() {
        super(null, false);
    }


    public BeforeOrderInfo fetchOrderInfo()
            throws OperationFailedException, IOException, JSONException {
        return adapter.serverStub.getBeforeOrderInfo(orderId);
    }

    protected void onOrderInfoFetched(BeforeOrderInfo orderInfo)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(orderInfo);
        // Status 4 only shows a toast and opens no screen.
        if (orderInfo.getStatus() == 4
                || orderInfo.getStatus() == 4) { // 已评价
            ToastUtils.showTopToast(adapter.activity,
                    "您已评价了该条咨询");

        } else {
            // The business type picks the consult type handed to the comment screen: 0 gives 5, 1
            // gives 7, and any other value gives 6.
            int consultType = orderInfo.getBusinessType() == 0 ? 5
                    : (orderInfo.getBusinessType() == 1 ? 7
                    : 6);
            // context is inherited from the base task, since this class declares no such field.
            context.startActivity(ConsultCommentAddActivity
                    .createIntentWithDisease(context, orderId, consultType,
                            true, orderInfo.getDiseaseName()));
        }

    }

}
