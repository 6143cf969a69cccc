/*
 * Handler that closes the hosting activity when the page asks for it; it starts no other screen,
 * so onActivityResult has nothing to handle.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;

public class NativeAppClose implements WebUrlInterface {
	private Activity activity;

	/**
	 * 客户端退出
	 * @param activity
	 */
	public NativeAppClose(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void doNative() {
		activity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Nothing do here
	}
}
