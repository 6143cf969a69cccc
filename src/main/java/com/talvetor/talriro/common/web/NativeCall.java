/*
 * Implements WebUrlInterface by opening the dial screen for requestUrl.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NativeCall implements WebUrlInterface {
	private Activity activity;
	private String requestUrl;

	public NativeCall(Activity activity, String requestUrl) {
		this.activity = activity;
		this.requestUrl = requestUrl;
	}

	@Override
	public void doNative() {
		// ACTION_DIAL only fills in the dialer and places no call. startActivity throws
		// ActivityNotFoundException if no app handles it.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(requestUrl)));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
