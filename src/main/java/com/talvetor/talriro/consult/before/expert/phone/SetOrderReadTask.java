package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * Sends orderId through mStub.setPhoneOrderRead in the background. The returned string is always empty, so
 * only success or an exception reaches the caller.
 */
public class SetOrderReadTask extends RoboAsyncTask<String> {
	@Inject
	private ITalriroServerStub mStub;
	private String orderId;

	public SetOrderReadTask(Activity activity, String orderId) {
		super(activity);
		this.orderId = orderId;
	}

	@Override
	public String call() throws OperationFailedException, IOException, JSONException {
		return markOrderRead();
	}

	public String markOrderRead() throws OperationFailedException, IOException, JSONException {
		mStub.setPhoneOrderRead(orderId);
		return "";
	}

}
