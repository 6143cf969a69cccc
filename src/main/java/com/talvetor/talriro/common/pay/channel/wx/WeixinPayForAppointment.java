/*
 * Starts an in-app WeChat payment for one order through the opensdk. pay() stores the cashier and
 * callback and checks the installed WeChat's supported API level. It then either shows a dialog or
 * runs WxpayTask to fetch signed parameters from the cashier. When the parameters arrive,
 * sendPayRequest builds a PayReq and hands it to WeChat, and failures while fetching reach the
 * callback's onFailure through notifyError.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPayForAppointment implements IPayment<String, String> {
    private final Activity activity;
    private IPayment$Callback<String, String> callback;
    private ICashier cashier;

    public WeixinPayForAppointment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(ICashier cashier, String orderId, IPayment$Callback<String, String> callback) {
        // Both fields must be set before the task runs, because the task's handlers later read
        // callback in notifyError and cashier in sendPayRequest.
        this.callback = callback;
        this.cashier = cashier;

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WEIXIN_APP_ID");
        int api = iwxapi.getWXAppSupportAPI();
        // Any level below this fixed minimum goes to the dialog branch, and that branch does not
        // call the callback.
        boolean supportWXPay = api >= 0x22000001;
        if (!supportWXPay) {
            showUpdateWeixinDialog();
        } else {
            fetchPayParams(cashier, orderId);
        }
    }

    protected void showUpdateWeixinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("提示");
        builder.setMessage("您的手机未安装微信或安装版本过低，请安装最新版本后再来支付,或选择其他支付方式");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does nothing when the stored callback is null, so in that case the error is dropped.
     */
    protected void notifyError(String errMsg) {
        if (callback != null) {
            callback.onFailure(this, errMsg);
        }
    }

    private void fetchPayParams(ICashier cashier, String orderId) {
        WxpayTask task = new WxpayTask(activity, orderId, new WxpayTask.PayCallback() {
            @Override
            public void onParamsReceived(WxpayTask task, WeixinPayParamEntity payParams) {
                if (payParams != null) {
                    // A null entity counts as a failure, since sendPayRequest reads every field
                    // from it.
                    sendPayRequest(orderId, payParams);
                } else {
                    notifyError("获取支付参数失败");
                }
            }

            @Override
            public void onParamsError(WxpayTask task, Exception e) {
                notifyError("获取支付参数失败" + e.getMessage());
            }
        }, cashier);
        task.execute();
    }

    private void sendPayRequest(String orderId, WeixinPayParamEntity payParams) {
        // Uses the app id returned with the parameters, not the one used for the version check,
        // and registers it before sending the request.
        IWXAPI api = WXAPIFactory.createWXAPI(this.activity, payParams.getAppId());
        api.registerApp(payParams.getAppId());
        PayReq req = new PayReq();
        req.appId = payParams.getAppId();
        req.partnerId = payParams.getPartnerId();
        req.prepayId = payParams.getPrepayId();
        req.packageValue = payParams.getPackageValue();
        req.nonceStr = payParams.getNonceStr();
        req.timeStamp = payParams.getTimeStamp();
        req.sign = payParams.getSign();
        // extData joins the cashier type and the order id with a semicolon: for order 42 it is the
        // type, then ";", then "42".
        req.extData = String.format("%s;%s", cashier.getType(), orderId);
        api.sendReq(req);
    }
}
