/*
 * Sends an order submission to the stub's getOrderPayInfo in the background and passes the
 * returned string to an optional listener. The whole OrderSubmitEntity given to the constructor
 * goes to the stub as is. Success and failure both run the base class handling first and then the
 * matching listener callback.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取浙江图片url的对应task
 */
public class GetImageForZhejiangTask extends ProgressRoboAsyncTask{

	@Inject
	private ITalriroServerStub mStub;
	private OrderSubmitEntity orderSubmit;
	private GetImageForZhejiangTask$GetImageForZhejiangListener listener;
	
	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return loadImageUrl();
	}
	
	/**
	 * When called directly, this method throws to the caller instead of reaching onException and
	 * the listener.
	 */
	public String loadImageUrl() throws OperationFailedException, IOException,JSONException{
				
		return mStub.getOrderPayInfo(orderSubmit);
	}
	
	@Override
	protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		notifySuccess((String) result);
	}
	
	protected void notifySuccess(String payInfoUrl) throws PackageManager.NameNotFoundException, OperationFailedException{
		
		super.onSuccess(payInfoUrl);
		if(listener != null){
			listener.onSuccess(payInfoUrl);
		}
	}
 
	
	/**
	 * Stores the order and the listener. The listener may be null, since both callbacks check it
	 * before use.
	 */
	public GetImageForZhejiangTask(Context activity, OrderSubmitEntity orderSubmit,
			GetImageForZhejiangTask$GetImageForZhejiangListener listener) {
		super(activity);
		this.orderSubmit = orderSubmit;
		this.listener = listener;
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		//异常处理
		if(listener != null){
			listener.onException(e);
		}
	}
	
}
