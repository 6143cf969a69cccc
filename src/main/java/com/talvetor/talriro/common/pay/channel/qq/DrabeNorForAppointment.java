package com.talvetor.talriro.common.pay.channel.qq;

import android.app.Activity;

import com.drabenor.util.MobileQQUtil;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

import roboguice.util.RoboAsyncTask;

/**
 * Pays an order with the QQ wallet: fetches the pay token from the cashier and opens the QQ app on
 * it. The outcome is not reported here: the caller checks the order when it resumes.
 */
public class DrabeNorForAppointment implements IPayment<String, String> {
    private final Activity activity;

    public DrabeNorForAppointment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(final ICashier cashier, final String orderId, final IPayment$Callback<String, String> callback) {
        if (!MobileQQUtil.isMobileQQVersionSupported(activity)) {
            callback.onFailure(this, "请安装最新版本的手机QQ后再来支付");
            return;
        }
        new RoboAsyncTask<String>(activity) {
            @Override
            public String call() throws Exception {
                return (String) cashier.pay(orderId, "drabenor");
            }

            @Override
            protected void onSuccess(String tokenId) {
                if (!MobileQQUtil.startTenpayPay(activity, tokenId)) {
                    callback.onFailure(DrabeNorForAppointment.this, "支付请求失败");
                }
            }

            @Override
            protected void onException(Exception e) {
                callback.onFailure(DrabeNorForAppointment.this, e.getMessage());
            }
        }.execute();
    }
}
