/*
 * Fetches one video consult order's details on the progress task base, tied to an activity, and
 * reports the result or the error to an optional listener. It matches the background variant in
 * this package except for its base class and an onSuccess that declares only two checked
 * exceptions. The base onSuccess or onException runs before the listener, and a null reply from
 * the stub is passed on unchanged.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetVideoConsultOrderDetailTask extends
		ProgressRoboAsyncTask<VideoOrderDetailEntity> {
	@Inject
	ITalriroServerStub mStub;
	private GetVideoConsultOrderDetailListener listener;

	private long orderId;

	public GetVideoConsultOrderDetailTask(Activity activity, long orderId,
			GetVideoConsultOrderDetailListener listener) {
		// Uses the one-argument base constructor, unlike the tasks here that pass null and false.
		super(activity);
		this.orderId = orderId;
		this.listener = listener;
	}

	@Override
	public VideoOrderDetailEntity call() throws OperationFailedException, IOException,
	JSONException {
		return loadOrderDetail();
	}

	@Override
	protected void onSuccess(VideoOrderDetailEntity t) throws PackageManager.NameNotFoundException, OperationFailedException {
		handleResult(t);
	}


	public VideoOrderDetailEntity loadOrderDetail()
			throws OperationFailedException, IOException, JSONException {
		return mStub.getVideoOrderDetail(orderId);
	}

	protected void handleResult(VideoOrderDetailEntity entity)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(entity);
		if (listener != null) {
			listener.onDetailLoaded(entity);
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onDetailFailed(e);
		}
	}

	public static interface GetVideoConsultOrderDetailListener {
		void onDetailLoaded(VideoOrderDetailEntity entity);

		void onDetailFailed(Exception e);
	}

}
