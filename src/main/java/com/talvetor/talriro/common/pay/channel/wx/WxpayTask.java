/*
 * Loads WeChat pay parameters for one order from a cashier and reports them to a PayCallback.
 * call() returns the result of requestPayParams(). onSuccess casts that result back and routes it
 * through onPayParamsLoaded to onParamsReceived, and onException forwards the error to
 * onParamsError. In both paths the base class's handler runs before the callback.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class WxpayTask extends ProgressRoboAsyncTask {
    private String orderId;

    /**
     * Only the four-argument constructor sets this, and both result handlers below dereference it.
     */
    private PayCallback callback;
    private final ICashier cashier;
    @Inject
    private ITalriroServerStub mStub;


    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return requestPayParams();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast matches the WeixinPayParamEntity that requestPayParams returned from call().
        onPayParamsLoaded((WeixinPayParamEntity) o);
    }

    public WxpayTask(Activity context, String orderId, ICashier cashier) {
        super(context);
        this.orderId = orderId;
        this.cashier = cashier;
    }

    public WxpayTask(Activity context, String orderId, PayCallback callback, ICashier cashier) {
        this(context, orderId, cashier);
        this.callback = callback;
    }

    /**
     * 通过收银台获取微信支付参数
     *
     * @return 微信参数
     * @throws org.json.JSONException       json 解析异常
     * @throws java.io.IOException          网络异常
     * @throws com.talvetor.talriro.common.server.exception.OperationFailedException
     *                                      业务失败
     */
    public WeixinPayParamEntity requestPayParams() throws OperationFailedException,
            IOException, JSONException {
        // "wxpay" selects the channel on the cashier. A result of another type throws
        // ClassCastException, while a null result passes the cast and reaches onParamsReceived as
        // null.
        return (WeixinPayParamEntity) cashier.pay(orderId, "wxpay");
    }

    /**
     * {@link com.talvetor.talriro.common.base.ProgressRoboAsyncTask#onSuccess(Object)}
     * 触发。回调支付参数
     *
     * @param payParams 微信支付参数
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    protected void onPayParamsLoaded(WeixinPayParamEntity payParams)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(payParams);

        callback.onParamsReceived(this, payParams);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        callback.onParamsError(this, e);
    }

    public interface PayCallback {
        void onParamsReceived(WxpayTask task, WeixinPayParamEntity payParams);

        void onParamsError(WxpayTask task, Exception e);
    }

}
