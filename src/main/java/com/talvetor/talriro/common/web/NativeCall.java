package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NativeCall implements WebUrlInterface {
	private Activity activity;
	private String paramString;

	public NativeCall(Activity activity, String paramString) {
		this.activity = activity;
		this.paramString = paramString;
	}

	@Override
	public void doNative() {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(paramString)));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
