/*
 * Fetches navigation data for one hospital and hands it to a listener. call() asks the injected
 * server stub for a HospitalNavigation by the given id and returns it. onSuccess casts the result
 * back, and handleNavigation runs the base success handling before notifying the listener. A null
 * result still reaches the base handler but skips the listener.
 */
package com.talvetor.talriro.hospital.navigation;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取医院导航信息
 * 
 */
public class HospitalNavigationTask extends ProgressRoboAsyncTask {

	@Inject
	ITalriroServerStub mSutb;
	private String hospitalId;
	private IHospitalNavigation listener;

	public HospitalNavigationTask(Activity context, String hospitalId, IHospitalNavigation listener) {
		super(context);
		this.hospitalId = hospitalId;
		this.listener = listener;
	}

	public HospitalNavigation fetchNavigation() throws OperationFailedException, IOException, JSONException {
		return mSutb.getHospitalNavigation(hospitalId);
	}

	@Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return fetchNavigation();
	}

	protected void handleNavigation(HospitalNavigation navigation) throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(navigation);
		if (navigation != null) {
			listener.onNavigationLoaded(navigation);
		}
	}

	@Override
	protected void onSuccess(Object data) throws PackageManager.NameNotFoundException, OperationFailedException {
		// The cast holds because call() returns only what fetchNavigation returns.
		handleNavigation((HospitalNavigation) data);
	}

	public interface IHospitalNavigation {
		void onNavigationLoaded(HospitalNavigation data);
	}
}
