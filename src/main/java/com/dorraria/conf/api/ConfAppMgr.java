/*
 * Owns one ConfApi and the listener for conference notifications. init creates and initialises the
 * ConfApi only when none exists, so repeated calls reuse it. unInit tears it down and clears the
 * activity-jump reference, and getConfApi then returns null until init runs again.
 */
package com.dorraria.conf.api;

import com.dorraria.conf.export.ITBConfKitListener;
import com.tb.conf.api.app.ConfApi;

public class ConfAppMgr {
	public ConfActivityJunmp mconfActivityJump = null;
	private ConfApi mconfApi = null;
	private ITBConfKitListener mlistener = null;
	private boolean mbInit = false;

	public void init() {
		if (mconfApi == null) {
			mconfApi = new ConfApi();
			mconfApi.init();
		}
		mbInit = true;
	}

	/** The conference screen is gone: its state is released and the kit must be initialised again. */
	public void unInit() {
		if (mconfApi != null) {
			mconfApi.unInit();
			mconfApi = null;
		}
		mconfActivityJump = null;
		mbInit = false;
	}

	public boolean getInitStatus() {
		return mbInit;
	}

	public ConfApi getConfApi() {
		return mconfApi;
	}

	public void setConfNotificationListener(ITBConfKitListener listener) {
		mlistener = listener;
	}

	public ITBConfKitListener getConfNotificationListener() {
		return mlistener;
	}
}
