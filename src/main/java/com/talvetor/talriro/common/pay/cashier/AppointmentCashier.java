/*
 * Implements ICashier for CashierFactory pay type 0. It lists the channels the server offers for
 * the stored business id, returns the server's payment parameters for a chosen channel, and judges
 * payability from the server's appointment order. Cancellation is not supported, so cancel does
 * nothing.
 */
package com.talvetor.talriro.common.pay.cashier;

import android.content.Context;

import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.personal.me.AppointmentOrder;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppointmentCashier implements ICashier {

	private final ITalriroServerStub serverStub;

	private String bizId;

	public AppointmentCashier(Context context, String bizId) {
		serverStub = CashierFactory.getServerStub(context);
		this.bizId = bizId;
	}

	@Override
	public List<ChannelsInfo> getChannels(String... bizId)
			throws OperationFailedException, IOException, JSONException {
		// The first vararg is taken as the pay type, so callers must pass at least one argument or
		// an ArrayIndexOutOfBoundsException is thrown. The stored bizId, not the argument, selects
		// the order.
		String payType = bizId[0];
		List<ChannelsInfo> list = new ArrayList<ChannelsInfo>();
		List<String> stringList = serverStub.getPayChannels(
				payType, this.bizId);
		List<ChannelsInfo> channelslist = serverStub.getChannels(payType,
				stringList);
		// The server's code order is kept, and a code with no named match keeps a null name. For
		// example, codes [alipay, wxpay] with only alipay named give wxpay a null name.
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
		if (type.equals("alipay")) {
			object = serverStub.getAlipayParam(bizId);
		} else if (type.equals("wxpay")) {
			object = serverStub.getWeixinPayParam(bizId);
		} else if (type.equals("drabenor")) {
			object = serverStub.getDrabenorPayParam(bizId);
		} else {
			throw new IllegalArgumentException("no payment param:" + type);
		}
		return object;
	}

	@Override
	public boolean isPayable(String bizId, String consultId)
			throws OperationFailedException, IOException, ParseException,
			JSONException {
		AppointmentOrder order = serverStub.getAppointmentOrder(bizId);
		boolean flag = false;

		// Any status other than 1 is payable; status 1 is payable only when the order reports pay
		// enabled.
		if (order.getStatus() != 1 || order.isPayEnabled()) {
			flag = true;
		}

		return flag;
	}

	@Override
	public String getType() {
		return "appointment";
	}

	@Override
	public boolean isCancellable() {
		return false;
	}

	@Override
	public void cancel(String bizId) {

	}
}
