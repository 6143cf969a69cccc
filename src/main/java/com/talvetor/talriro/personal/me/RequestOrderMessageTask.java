/*
 * Delivers the result through onSuccess, which passes the null from requestOrderMessage to
 * onMessageResult. That method calls the base onSuccess before notifying the listener. The
 * listener is reached only on the success path, since failures go to the base class's handling.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends orderId and action to the server through resendOrderMessage, then notifies the listener once the
 * call succeeds.
 */
public class RequestOrderMessageTask extends ProgressRoboAsyncTask {

	@Inject
	private ITalriroServerStub mStub;

	private String orderId;
	/**
	 * Passed unchanged to resendOrderMessage, with no range check.
	 */
	private int action;
	private RequestOrderMessageTask$RequestOrderMessageListener listener;

	@Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return requestOrderMessage();
	}

	public RequestOrderMessageTask(Activity activity, String orderId, int action,
			RequestOrderMessageTask$RequestOrderMessageListener listener) {
		super(activity);
		this.orderId = orderId;
		this.action = action;
		this.listener = listener;
	}

	public String requestOrderMessage() throws OperationFailedException, IOException, JSONException {
		mStub.resendOrderMessage(orderId, action);
		// Always returns null, so onSuccess receives null and the cast to String succeeds.
		return null;
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
		onMessageResult((String) t);
	}

	/**
	 * Subclasses that override this hook take over both the base onSuccess call and the listener
	 * notification.
	 */
	protected void onMessageResult(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(result);

		if (listener != null) {
			listener.onComplete();
		}
	}
}
