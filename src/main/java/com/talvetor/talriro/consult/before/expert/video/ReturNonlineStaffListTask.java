/*
 * Asks the server for a VideoConsultTimeEntity for one doctor and a list of VideoUserInfo entries,
 * running in the background on the progress task base. It gives the result, or the error, to an
 * optional listener. The base onSuccess or onException runs before the listener, and the stub's
 * reply is passed on unchanged, null included.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class ReturNonlineStaffListTask extends
		ProgressRoboAsyncTask<VideoConsultTimeEntity> {
	@Inject
	ITalriroServerStub mStub;

	private ReturNonlineStaffListdListener listener;

	/**
	 * Passed to the stub as given; this task neither copies nor changes it.
	 */
	private List<VideoUserInfo> staffList;
	private long doctorId;

	/**
	 * Leaves doctorId at 0 and staffList and listener null, and loadConsultTime sends them as they
	 * are.
	 */
	protected ReturNonlineStaffListTask() {
		super(null, false);
	}

	public ReturNonlineStaffListTask(Activity activity, long doctorId, List<VideoUserInfo> staffList,
			ReturNonlineStaffListdListener listener) {
		super(activity, false);
		this.doctorId = doctorId;
		this.staffList = staffList;
		this.listener = listener;
	}

	@Override
	public VideoConsultTimeEntity call() throws OperationFailedException, IOException,
			JSONException {
		return loadConsultTime();
	}

	@Override
	protected void onSuccess(VideoConsultTimeEntity t) throws PackageManager.NameNotFoundException, OperationFailedException {
		handleResult(t);
	}

	public VideoConsultTimeEntity loadConsultTime()
			throws OperationFailedException, IOException, JSONException {
		return mStub.getVideoConsultTime(doctorId, staffList);
	}

	protected void handleResult(VideoConsultTimeEntity entity)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(entity);

		if (listener != null) {
			listener.onConsultTimeLoaded(entity);
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onLoadFailed(e);
		}
	}

	public static interface ReturNonlineStaffListdListener {
		void onConsultTimeLoaded(VideoConsultTimeEntity entities);

		void onLoadFailed(Exception e);
	}

}
