/*
 * Implements ICashier for CashierFactory pay type 4, passing the fixed value 4 to the stub's
 * ByType calls for channels and payment parameters. It is the only shown cashier that can cancel,
 * and cancel delegates to the server's phone-order cancellation. Payability checks a local stored
 * status first and falls back to the server's phone consult detail.
 */
package com.talvetor.talriro.common.pay.cashier;

import android.content.Context;

import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TelConsultCashier implements ICashier {

	private final ITalriroServerStub serverStub;
	/**
	 * Kept only for the StorageManager lookup in isPayable.
	 */
	private final Context context;

	private String bizId;

	public TelConsultCashier(Context context, String bizId) {
		this.context = context;
		serverStub = CashierFactory.getServerStub(context);
		this.bizId = bizId;
	}

	@Override
	public List<ChannelsInfo> getChannels(String... bizId)
			throws OperationFailedException, IOException, JSONException {
		// The vararg argument is ignored; the stored bizId chooses the order, and a channel code
		// the named list lacks keeps a null name.
		List<ChannelsInfo> list = new ArrayList<ChannelsInfo>();
		List<String> stringList = serverStub.getPayChannels(null,
				4, this.bizId);
		List<ChannelsInfo> channelslist = serverStub.getChannelsByType(null,
				stringList, 4);
		for (String code : stringList) {
			ChannelsInfo info = new ChannelsInfo();
			info.setCode(code);
			for (ChannelsInfo ch : channelslist) {
				if (code.equals(ch.getCode())) {
					info.setName(ch.getName());
					break;
				}
			}
			list.add(info);
		}
		return list;
	}

	@Override
	public Object pay(String bizId, String type)
			throws OperationFailedException, IOException, JSONException {
		Object object = null;
		// An unknown type throws IllegalArgumentException, and a null type throws
		// NullPointerException from equals.
		if (type.equals("alipay")) {
			object = serverStub
					.getAlipayParamByType(bizId, 4);
		} else if (type.equals("wxpay")) {
			object = serverStub.getWeixinPayParamByType(bizId,
					4);
		} else if (type.equals("drabenor")) {
			object = serverStub
					.getDrabenorPayParamByType(bizId, 4);
		} else {
			throw new IllegalArgumentException("no payment param:" + type);
		}
		return object;
	}

	@Override
	public boolean isPayable(String bizId, String consultId)
			throws OperationFailedException, IOException, JSONException {

        boolean flag=false;
        // "consult" is also the type the expert and video cashiers use, so local status rows
        // differ between them only by bizId. A stored status of 0 makes the order payable at once.
        int payStatus= StorageManager.getInstance(context).queryPayOrderStatus(bizId,getType());
        if(payStatus== 0) {
            flag = true;
        }

        if(flag==false){
            // consultId is parsed only on this fallback path, so a non-numeric consultId throws
            // NumberFormatException only when the local status is not 0. An order status of 1
            // counts as payable.
            if (serverStub.getPhoneConsultDetail(Long.valueOf(consultId).longValue())
                    .getOrderStatus() == 1) {
                flag = true;
            }
        }
        return flag;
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
	public void cancel(String bizId) throws OperationFailedException,
			IOException, JSONException {
		// isCancellable returns true, so callers may reach this server call.
		serverStub.cancelPhoneOrder(bizId);
	}
}
