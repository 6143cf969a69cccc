// Stand-in for the Alipay app-payment SDK (com.alipay.sdk.app.PayTask), which is not on Maven Central.
// It never takes money: it answers "cancelled by the user" (resultStatus 6001), unless a test sets `answer`.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String answer = "resultStatus={6001};memo={cancelled};result={}";
    /** The order string of the last payment asked for. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        return answer;
    }
}
