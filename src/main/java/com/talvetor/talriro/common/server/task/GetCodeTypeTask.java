package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

/**
 * Asks the stub for an integer code type for the order's expert.
 */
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
	 * orderInfo is never assigned in the code shown, so it must be set before the task runs.
	 */
	public Integer fetchCodeType() {
		return mStub.getCount(orderInfo.getExpertId());
	}
	
	/**
	 * Passes a null context and false to the base class. The task can only be made from this
	 * package or a subclass.
	 */
	protected GetCodeTypeTask() {
		super(null,false);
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
