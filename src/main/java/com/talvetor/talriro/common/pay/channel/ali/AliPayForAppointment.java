/*
 * Runs the payment off the main thread. call() asks the cashier for the "alipay" order string and
 * passes it to the SDK's PayTask. The SDK's reply string then reaches onSuccess, where field picks
 * out the status. A cashier or SDK exception goes to onException, which reports its message as the
 * failure text.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

import roboguice.util.RoboAsyncTask;

/**
 * Pays an order with Alipay: fetches the signed order string from the cashier, hands it to the
 * Alipay SDK and reports "9000" as success, any other status as failure.
 */
public class AliPayForAppointment implements IPayment<String, String> {
    private final Activity activity;

    public AliPayForAppointment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(final ICashier cashier, final String orderId, final IPayment$Callback<String, String> callback) {
        new RoboAsyncTask<String>(activity) {
            @Override
            public String call() throws Exception {
                String orderInfo = (String) cashier.pay(orderId, "alipay");
                return new PayTask(activity).pay(orderInfo, true);
            }

            @Override
            protected void onSuccess(String result) {
                if ("9000".equals(field(result, "resultStatus"))) {
                    callback.onSuccess(AliPayForAppointment.this, result);
                } else {
                    callback.onFailure(AliPayForAppointment.this, field(result, "memo"));
                }
            }

            @Override
            protected void onException(Exception e) {
                callback.onFailure(AliPayForAppointment.this, e.getMessage());
            }
        }.execute();
    }

    /**
     * Splits the reply on ';' and returns the value after the first part that starts with key=,
     * dropping one pair of surrounding braces. For example, resultStatus={9000};memo={} gives
     * "9000" for resultStatus and "" for memo. A null reply or no match gives null, which the
     * "9000" test treats as failure.
     */
    static String field(String result, String key) {
        if (result == null) return null;
        for (String part : result.split(";")) {
            if (part.startsWith(key + "=")) {
                String v = part.substring(key.length() + 1);
                return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }
}
