/*
 * Implements ICashier for CashierFactory pay type 3, passing the fixed value 3 to the stub's
 * ByType calls for channels and payment parameters. Payability is first taken from a locally
 * stored pay status, then from the server's video order detail. Cancellation is not supported, so
 * cancel does nothing.
 */
package com.talvetor.talriro.common.pay.cashier;

import android.content.Context;

import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoConsultCashier implements ICashier {

	private final ITalriroServerStub serverStub;
	/**
	 * Kept only for the StorageManager lookup in isPayable.
	 */
	private final Context context;
	private String bizId;

	public VideoConsultCashier(Context context, String bizId) {
		this.context = context;
		serverStub = CashierFactory.getServerStub(context);
		this.bizId = bizId;
	}

	@Override
	public List<ChannelsInfo> getChannels(String... bizId)
			throws OperationFailedException, IOException, JSONException {
		// The vararg argument is ignored; channels are fetched for the stored bizId, and a code
		// the named list lacks keeps a null name.
		List<ChannelsInfo> list = new ArrayList<ChannelsInfo>();
		List<String> stringList = serverStub.getPayChannels(null,
				3, this.bizId);
		List<ChannelsInfo> channelslist = serverStub.getChannelsByType(null,
				stringList, 3);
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
		// The type must match one of the three codes exactly. Anything else throws
		// IllegalArgumentException, and a null type throws NullPointerException.
		if (type.equals("alipay")) {
			object = serverStub.getAlipayParamByType(
					bizId, 3);
		} else if (type.equals("wxpay")) {
			object = serverStub.getWeixinPayParamByType(
					bizId, 3);
		} else if (type.equals("drabenor")) {
			object = serverStub.getDrabenorPayParamByType(
					bizId, 3);
		} else {
			throw new IllegalArgumentException("no payment param:" + type);
		}
		return object;
	}

	@Override
	public boolean isPayable(String bizId, String consultId)
			throws OperationFailedException, IOException, JSONException {

		boolean flag = false;
		// A stored status of 0 for this bizId under the shared "consult" type makes the order
		// payable without a server request.
		int payStatus = StorageManager.getInstance(context)
				.queryPayOrderStatus(bizId, getType());
		if (payStatus== 0) {
			flag = true;
		}

		if (flag == false) {
			// consultId must parse as a long here, else NumberFormatException is thrown; this
			// parse happens only when the local status is not 0.
			VideoOrderDetailEntity videoOrder = serverStub
					.getVideoOrderDetail(Long.valueOf(consultId).longValue());

			// 状态为0或1时允许支付
			if (videoOrder.getOrderStatus() == 0 || videoOrder.getOrderStatus() == 1) {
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
