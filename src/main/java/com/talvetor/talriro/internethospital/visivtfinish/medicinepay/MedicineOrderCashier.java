/*
 * Payment backend for a medicine order, plugged into the shared cashier through ICashier. It asks
 * the server for channel-specific payment parameters, decides payability from a local record first
 * and the server order status second, and lists the order's channels with display names. Every
 * server call passes the same type code 8.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.content.Context;

import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MedicineOrderCashier implements ICashier {

    private final Context context;
    private final ITalriroServerStub serverStub;
    private String orderId;

    public MedicineOrderCashier(final Context context, String orderId){
        this.context = context;
        this.serverStub = CashierFactory.getServerStub(context);
        this.orderId = orderId;
    }

    /**
     * Uses the orderId argument, not the field; an unknown channel name throws
     * IllegalArgumentException rather than returning null.
     */
    @Override
    public Object pay(String orderId, String payChannel) throws OperationFailedException, IOException, JSONException {
        if(payChannel.equals("alipay")){
            return serverStub.getAlipayParamByType(orderId, 8);
        }
        else if (payChannel.equals("wxpay")){
            return serverStub.getWeixinPayParamByType(orderId, 8);
        }
        else if (payChannel.equals("drabenor")){
            return serverStub.getDrabenorPayParamByType(orderId, 8);
        }
        else{
            throw new IllegalArgumentException("no payment param:" + payChannel);
        }
    }

    @Override
    public boolean isPayable(String orderId, String channel) throws OperationFailedException, IOException, JSONException {
        // A stored status of 0 for this order and type makes the order payable without a network
        // call.
        boolean res = StorageManager.getInstance(context).queryPayOrderStatus(orderId, getType()) == 0;
        if (res) {
            return res;
        }
        MedicineOrderDetailEntity entity = serverStub.getMedicineOrderDetail(orderId);
        // Otherwise payability depends on the server order status: 2, 7 or 8 allow payment, any
        // other value refuses it.
        res = entity.orderStatus == 2 || entity.orderStatus == 7 || entity.orderStatus == 8;
        return res;
    }

    @Override
    public List<ChannelsInfo> getChannels(String... rules) throws OperationFailedException, IOException, JSONException {
        List<ChannelsInfo> channelsNam = new ArrayList<>();
        List<String> channelsCod = serverStub.getPayChannels(null, 8, orderId);
        List<ChannelsInfo> channelsAll = serverStub.getChannelsByType(null , channelsCod , 8);
        // Builds the result in the order of the codes returned for this order, copying the name
        // from the first matching channel; for example codes [alipay, wxpay] with only alipay
        // described yield a wxpay entry carrying just its code.
        for(String channelIn : channelsCod){
            ChannelsInfo channelInfo = new ChannelsInfo();
            channelInfo.setCode(channelIn);
            for(ChannelsInfo ms : channelsAll){
                if(channelIn.equals(ms.getCode())){
                    channelInfo.setName(ms.getName());
                    break;
                }
            }
            channelsNam.add(channelInfo);
        }
        return channelsNam;
    }

    @Override
    public String getType() {
        return "consult";
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void cancel(String orderId) {

    }
}
