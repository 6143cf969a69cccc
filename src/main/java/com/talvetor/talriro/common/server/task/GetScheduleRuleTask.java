/*
 * Fetches the schedule rule for one hospital, department and doctor through the injected server
 * stub, and reports the result to an optional listener. The result of call() comes from
 * fetchScheduleRule(), and onSuccess casts the Object it receives to ScheduleRuleResult, so the
 * two must stay in step. The listener gets the same requestCode in both callbacks, always after
 * the base class handler has run.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetScheduleRuleTask extends ProgressRoboAsyncTask {

	private String hospitalId;
	private String departmentId;
	private String doctorId;
	private GetScheduleRuleListener listener;
	/**
	 * Never read by this class except to hand it back to the listener, so one listener can tell
	 * several tasks apart.
	 */
	private int requestCode;

	/**
	 * The constructor does not set this field; Guice field injection must fill it before call()
	 * runs.
	 */
	@Inject
	private ITalriroServerStub mStub;

	public GetScheduleRuleTask(Context context, String hospitalId,
			String departmentId, String doctorId,
			GetScheduleRuleListener listener, int requestCode) {
		super(context);
		this.hospitalId = hospitalId;
		this.departmentId = departmentId;
		this.doctorId = doctorId;
		this.listener = listener;
		this.requestCode = requestCode;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return fetchScheduleRule();
	}

	public ScheduleRuleResult fetchScheduleRule()
			throws OperationFailedException, IOException, JSONException {
		// The three ids go to the stub unchanged, and any stub exception propagates out of call().
		return mStub.getScheduleRule(hospitalId, departmentId, doctorId);
	}

	@Override
	protected void onSuccess(Object object)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// A null result passes the cast. Any other type throws ClassCastException.
		notifySuccess((ScheduleRuleResult) object);
	}

	protected void notifySuccess(ScheduleRuleResult result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// The base success handler runs first. A null listener only skips the callback.
		super.onSuccess(result);
		if (listener != null) {
			listener.onSuccess(requestCode, result);
		}
	}

	@Override
	protected void onException(Exception e) {
		// The base handler runs before the listener hears of the failure.
		super.onException(e);
		if (listener != null) {
			listener.onFailure(requestCode, e);
		}
	}

	public interface GetScheduleRuleListener {

		public void onSuccess(int requestCode, ScheduleRuleResult result);

		public void onFailure(int requestCode, Exception e);
	}
}
