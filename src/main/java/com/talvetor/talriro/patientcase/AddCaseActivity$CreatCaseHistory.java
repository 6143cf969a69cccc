/*
 * Sends the case that AddCaseActivity has built to the server in the background, using the
 * activity's injected stub, and stores the returned string as the activity's dossierId. call runs
 * submitCase, which passes the two strings and the entity unchanged to submitTalriro. onSuccess
 * hands the result to onCaseCreated, which closes the activity.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class AddCaseActivity$CreatCaseHistory extends ProgressRoboAsyncTask {

	final AddCaseActivity activity;
	private String firstParam;
	private String secondParam;
	private TalriroEntity talriroEntity;

	protected AddCaseActivity$CreatCaseHistory(AddCaseActivity activity,
			Activity context, String firstParam, String secondParam,
			TalriroEntity talriro) {
		super(context);
		this.activity = activity;
		this.firstParam = firstParam;
		this.secondParam = secondParam;
		this.talriroEntity = talriro;
	}

	@Override
	public String call()
			throws OperationFailedException,
			IOException, JSONException {
		
		return submitCase();
	}

	@Override
	protected void onSuccess(Object result)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		
		onCaseCreated((String) result);
	}

	public String submitCase() throws OperationFailedException, IOException,
			JSONException {
		return activity.mStub.submitTalriro(firstParam,
				secondParam, talriroEntity);
	}

	protected void onCaseCreated(String dossierId)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base success handling runs first; only then is the id stored on the activity and the
		// screen finished.
		super.onSuccess(dossierId);
		activity.dossierId = dossierId;
		activity.finish();
	}
}
