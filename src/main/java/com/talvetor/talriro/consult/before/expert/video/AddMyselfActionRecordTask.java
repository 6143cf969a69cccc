/*
 * Records one video consult action with the server in the background, then tells an optional
 * listener how it went. addRecord always returns null, so onSucceeded always receives null and
 * only signals that the call finished. Exceptions thrown by the stub go through the base
 * onException first and then to onFailed.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends consultId, actionType and actionStatus through recordVideoAction and reports the outcome to the
 * listener.
 */
public class AddMyselfActionRecordTask extends
		ProgressRoboAsyncTask<String> {
	@Inject
	ITalriroServerStub mStub;

	private long consultId;
	private int actionType;
	private int actionStatus;
	
	private AddMyselfActionRecordListener listener;

	/**
	 * Leaves consultId, actionType and actionStatus at 0 and sets no listener, so a task built
	 * this way sends zeros and reports to nobody.
	 */
	protected AddMyselfActionRecordTask() {
		super(null, false);
	}

	public AddMyselfActionRecordTask(long consultId, int actionType,
			int actionStatus, AddMyselfActionRecordListener listener) {
		super(null, false);
		this.consultId = consultId;
		this.actionType = actionType;
		this.actionStatus = actionStatus;
		this.listener = listener;
	}

	@Override
	public String call() throws OperationFailedException, IOException,
			JSONException {
		return addRecord();
	}

	@Override
	protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
		handleResult(result);
	}

	public String addRecord()
			throws OperationFailedException, IOException,
			JSONException {

		mStub.recordVideoAction(consultId, actionType, actionStatus);
		return null;
	}

	protected void handleResult(String entity)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// The base class handles success before the listener is told.
		super.onSuccess(entity);

		if (listener != null) {
			listener.onSucceeded(entity);
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onFailed(e);
		}
	}

	public static interface AddMyselfActionRecordListener {
		void onSucceeded(String entity);

		void onFailed(Exception e);
	}

}
