/*
 * Fetches one video consult order's details in the background on the plain RoboAsyncTask base and
 * hands the result, or the error, to an optional listener. The stub's reply is passed on as
 * returned, so a null reply reaches onDetailLoaded unchanged. In each case the base class's
 * onSuccess or onException runs before the listener.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class GetVideoConsultOrderDetailBGTask extends
		RoboAsyncTask<VideoOrderDetailEntity> {
	@Inject
	ITalriroServerStub mStub;
	private GetVideoConsultOrderDetailBGListener listener;

	private long orderId;

	public GetVideoConsultOrderDetailBGTask(Context context, long orderId,
			GetVideoConsultOrderDetailBGListener listener) {
		super(context);
		this.orderId = orderId;
		this.listener = listener;
	}

	@Override
	public VideoOrderDetailEntity call() throws OperationFailedException, IOException,
			JSONException {
		return loadOrderDetail();
	}

	@Override
	protected void onSuccess(VideoOrderDetailEntity t) throws Exception {
		handleResult(t);
	}


	public VideoOrderDetailEntity loadOrderDetail()
			throws OperationFailedException, IOException, JSONException {
		return mStub.getVideoOrderDetail(orderId);
	}

	protected void handleResult(VideoOrderDetailEntity entity)
			throws Exception {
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

	public static interface GetVideoConsultOrderDetailBGListener {
		void onDetailLoaded(VideoOrderDetailEntity entity);

		void onDetailFailed(Exception e);
	}

}
