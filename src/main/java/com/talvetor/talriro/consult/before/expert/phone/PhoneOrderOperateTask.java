/*
 * Runs one operation on a phone consult order in the background and reports the server's Boolean
 * answer, or any failure, to an optional listener. Call the setters before the task runs, because
 * call reads orderId, operateType and remark at that moment; any field left unset stays 0 or null.
 * On success the base class's onSuccess runs before the listener is told, and on failure the base
 * onException runs before onOperateFailed.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends orderId, operateType and remark through operatePhoneConsultOrder and passes the Boolean reply
 * to the listener.
 */
public class PhoneOrderOperateTask extends ProgressRoboAsyncTask<Boolean> {
	@Inject
	private ITalriroServerStub mStub;

	private long orderId;
	private String remark;
	private int operateType;
	private PhoneOrderOperateListener listener;

	protected PhoneOrderOperateTask() {
		super(null, false);
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public void setListener(PhoneOrderOperateListener listener) {
		this.listener = listener;
	}

	@Override
	public Boolean call() throws OperationFailedException, IOException,
			JSONException {
		return operate();
	}

	@Override
	protected void onSuccess(Boolean result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		handleResult(result);
	}

	public Boolean operate() throws OperationFailedException, IOException,
			JSONException {
		// A false reply still goes to onOperateSucceeded; only a thrown exception reaches
		// onOperateFailed.
		return mStub.operatePhoneConsultOrder(orderId, operateType, remark);
	}

	protected void handleResult(Boolean result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(result);

		if (listener != null) {
			listener.onOperateSucceeded(result);
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onOperateFailed(e);
		}
	}

	public static interface PhoneOrderOperateListener {
		void onOperateSucceeded(Boolean result);

		void onOperateFailed(Exception e);
	}
}
