/*
 * Payment adapter for consultation orders, built around one consultId. It fetches payment
 * parameters for the chosen channel and decides whether an order counts as paid. It lists the
 * channels offered for the consultation with their display names, and cancels an order. The three
 * payment-parameter calls and both channel calls pass the same type value 7.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.Context;

import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TreatOnlineCashier implements ICashier {

    private final Context context;
    private final ITalriroServerStub serverStub;
    /**
     * Used only by getChannels; isPayable and cancel take their ids from their arguments.
     */
    private String consultId;

    public TreatOnlineCashier(Context context, String consultId) {
        this.context = context;
        this.serverStub = CashierFactory.getServerStub(context);
        this.consultId = consultId;
    }

    @Override
    public Object pay(String orderNo, String channelCode) throws OperationFailedException, IOException, JSONException {

        Object resultObj = null;
        // Only "alipay", "wxpay" and "drabenor" are accepted; any other code throws, and a null code
        // throws NullPointerException.
        if (channelCode.equals("alipay")) {
            resultObj = serverStub.getAlipayParamByType(orderNo, 7);
        } else if (channelCode.equals("wxpay")) {
            resultObj = serverStub.getWeixinPayParamByType(orderNo, 7);
        } else if (channelCode.equals("drabenor")) {
            resultObj = serverStub.getDrabenorPayParamByType(orderNo, 7);
        } else {
            throw new IllegalArgumentException("no payment param:" + channelCode);
        }

        return resultObj;
    }

    @Override
    public boolean isPayable(String outTradeNo, String data) throws LoginTokenErrorException,
    UserRegOperationFailedException, IOException, JSONException {
        boolean shouldNotify = false;

        final StorageManager storageManager = StorageManager.getInstance(this.context);
        // Reads the local payment status under the biz type "consult".
        int result = storageManager.queryPayOrderStatus(outTradeNo, getType());

        // Because of the short-circuit below, a local status of 0 returns true without a server
        // call; a status of 1 with data "42" asks the server for consultation 42 and returns
        // whether its isPay is 1.
        if(result == 0) {
            shouldNotify = true;
        }
        // True if the local status is 0, otherwise asks the server whether the consultation is paid;
        // data must be a numeric consult id or Long.valueOf throws.
        if (shouldNotify ||
                serverStub.getTreatOnlineConsultDetail(Long.valueOf(data)).isPay == 1) {
            return true;
        }
        return false;
    }

    @Override
    public List<ChannelsInfo> getChannels(String... params) throws OperationFailedException,
            IOException, JSONException {

        List<ChannelsInfo> validChannelsList = new ArrayList<>();
        // Channel codes offered for this consultation; their order is kept in the returned list.
        final List<String> channels = serverStub.getPayChannels(null, 7, consultId);
        // Display info for those codes, matched to them by code below.
        final List<ChannelsInfo> channelsInfoList = serverStub.getChannelsByType(null, channels, 7);
        // Each offered code yields one entry. When no info has the same code, the entry's name
        // stays unset. For example, codes [wxpay, alipay] with info only for alipay give wxpay
        // without a name and alipay with its name.
        for (String channel : channels) {
            ChannelsInfo channelInfo = new ChannelsInfo();
            channelInfo.setCode(channel);
            for (ChannelsInfo channelsInfo : channelsInfoList) {
                if (channel.equals(channelsInfo.getCode())) {
                    channelInfo.setName(channelsInfo.getName());
                    break;
                }
            }
            validChannelsList.add(channelInfo);
        }
        return validChannelsList;
    }

    @Override
    public String getType() {
        return "consult";
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public void cancel(String data) throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException {
        // Cancels the consultation order identified by data.
        serverStub.cancelConsultOrder(data);
    }

}
