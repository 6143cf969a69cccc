/*
 * Implements ICashier for CashierFactory pay type 2, passing the fixed value 2 to the stub's
 * ByType calls for channels and payment parameters. Payability is first checked against a locally
 * stored pay status, and only then against the server's before-order info. Cancellation is not
 * supported.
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

public class ExpertConsultCashier implements ICashier {

	private final ITalriroServerStub serverStub;
	/**
	 * Kept only for the StorageManager lookup in isPayable.
	 */
	private final Context context;

	private String bizId;

	/**
	 * The bizId argument is stored here, and getChannels queries with it.
	 */
	public ExpertConsultCashier(Context context, String bizId) {
		this.context = context;
		this.bizId = bizId;
		serverStub = CashierFactory.getServerStub(context);
	}

	@Override
	public List<ChannelsInfo> getChannels(String... bizId)
			throws OperationFailedException, IOException, JSONException {
		// The vararg argument is ignored; channels come from the stored bizId, and a code the
		// named list lacks keeps a null name.
		List<ChannelsInfo> list = new ArrayList<ChannelsInfo>();
		List<String> stringList = serverStub.getPayChannels(null,
				2, this.bizId);
		List<ChannelsInfo> channelslist = serverStub
				.getChannelsByType(null, stringList,
						2);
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
		// The type must equal one of the three codes exactly. Any other value throws
		// IllegalArgumentException, and a null type throws NullPointerException from equals.
		if (type.equals("alipay")) {
			object = serverStub.getAlipayParamByType(
					bizId, 2);
		} else if (type.equals("wxpay")) {
			object = serverStub.getWeixinPayParamByType(
					bizId, 2);
		} else if (type.equals("drabenor")) {
			object = serverStub.getDrabenorPayParamByType(
					bizId, 2);
		} else {
			throw new IllegalArgumentException("no payment param:" + type);
		}
		return object;
	}

	@Override
	public boolean isPayable(String bizId, String consultId)
			throws OperationFailedException, IOException, JSONException {

        boolean flag=false;
        // A stored status of 0 for this bizId under the "consult" type makes the order payable
        // without any server call.
        int payStatus= StorageManager.getInstance(context).queryPayOrderStatus(bizId,getType());
        if(payStatus== 0) {
            flag = true;
        }

        if(flag==false){
            // Reached only when the local status is not 0: the server's before-order record for
            // consultId must have status 1.
            if (serverStub.getBeforeOrderInfo(consultId).getStatus() == 1) {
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
		return false;
	}

	@Override
	public void cancel(String bizId) {

	}

}
