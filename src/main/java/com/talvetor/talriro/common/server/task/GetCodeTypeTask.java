/*
 * Loads one integer for an order's expert id from the server stub in the background and passes it
 * to an optional listener. The value comes from the stub's getCount and is keyed only by
 * orderInfo.getExpertId(); the rest of the order plays no part. Failures are left to the base
 * class, since the listener has no failure callback.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class GetCodeTypeTask extends ProgressRoboAsyncTask{

	@Inject
	private ITalriroServerStub mStub;
	private OrderInfo orderInfo;
	private GetCodeTypeTask$GetCodeTypeListener listener;
	
	@Override
	public Object call() {
		return fetchCodeType();
	}

	/**
	 * orderInfo is the one the constructor was given.
	 */
	public Integer fetchCodeType() {
		// Neither this method nor call() declares checked exceptions, so this request can only
		// fail with unchecked ones.
		return mStub.getCount(orderInfo.getExpertId());
	}
	
	/**
	 * Runs without a progress dialog. The listener may be null.
	 */
	public GetCodeTypeTask(Context context, OrderInfo orderInfo, GetCodeTypeTask$GetCodeTypeListener listener) {
		super(context,false);
		this.orderInfo = orderInfo;
		this.listener = listener;
	}
	
	@Override
	protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		notifySuccess((Integer)result);
	}
	
	protected void notifySuccess(Integer result) throws PackageManager.NameNotFoundException,
	OperationFailedException {
		super.onSuccess(result);
		if(listener != null){
			listener.onCodeType(result);
		}
	}

}
