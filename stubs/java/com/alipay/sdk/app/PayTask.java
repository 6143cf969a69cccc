// Stand-in for the Alipay app-payment SDK (com.alipay.sdk.app.PayTask), which is not on Maven Central.
// It never takes money: it answers "cancelled by the user" (resultStatus 6001), unless a test sets `answer`.
// When a test has made it answer paid (9000), it first sends the order's notify_url Alipay's notice of
// the payment, as Alipay's server does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {
    public static String answer = "resultStatus={6001};memo={cancelled};result={}";
    /** The order string of the last payment asked for. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        String notifyUrl = field(orderInfo, "notify_url");
        if (answer.startsWith("resultStatus={9000}") && notifyUrl != null) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl + "?trade_status=TRADE_SUCCESS&out_trade_no="
                        + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")).openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                // the merchant's server missed the notice: the order stays unpaid there
            }
        }
        return answer;
    }

    /** A field of the order string (key="value"&...), or null. */
    private static String field(String orderInfo, String key) {
        for (String kv : orderInfo.split("&")) {
            if (kv.startsWith(key + "=\"") && kv.endsWith("\"")) {
                return kv.substring(key.length() + 2, kv.length() - 1);
            }
        }
        return null;
    }
}
