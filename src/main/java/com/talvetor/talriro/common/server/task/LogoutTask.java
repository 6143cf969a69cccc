/*
 * Ends the user session: it logs out through the server stub and the message manager, then ends
 * any UI call, clears WebView cookies and tells an optional listener. call() always yields null,
 * so onLogoutComplete receives a null String. A failure in the message manager is printed and
 * swallowed, so it cannot turn a completed stub logout into a task failure.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.video.VideoPushManager;

public class LogoutTask extends ProgressRoboAsyncTask {

	private LogoutResultListener listener;

	@Inject
	private ITalriroServerStub mStub;

	public LogoutTask(Context context, LogoutResultListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public Object call() {
		return logout();
	}

	public String logout() {
		mStub.logout();
		try {
			MessageManager.getInstance(context, mStub).logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always null, so the String cast in onSuccess cannot fail.
		return null;
	}

	@Override
	protected void onSuccess(Object object)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onLogoutComplete((String) object);
	}

	protected void onLogoutComplete(String object)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(object);
		VideoPushManager.getInstance().endUICall();

		// 清除WebView的Cookie数据
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();

		// Runs only after the call ends and the cookies are cleared.
		if (listener != null) {
			listener.onLogoutSuccess();
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onLogoutFailure(e);
		}
	}

	public interface LogoutResultListener {
		public void onLogoutSuccess();
		public void onLogoutFailure(Exception e);
	}
}
