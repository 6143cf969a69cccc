/*
 * Chrome client for the share activity's web view. It copies each received page title into the
 * activity's stored title and its title bar. It also answers a page's geolocation request with an
 * allow/cancel dialog and passes the choice to the callback.
 */
package com.talvetor.talriro.common.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FileUpdateClient extends WebChromeClient {

	final WebShareAcvtiity activity;

	FileUpdateClient(WebShareAcvtiity act) {
		activity = (act);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleStr = title;
		activity.setTitle(title);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("是否允许访问您的地理位置信息？");
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons share this listener, so the button id picks the answer. Allow
				// grants the origin and keeps the permission; cancel denies it and does not keep
				// the denial.
				if (AlertDialog.BUTTON_POSITIVE == which) {
					callback.invoke(origin, true, true);
				} else if (AlertDialog.BUTTON_NEGATIVE == which) {
					callback.invoke(origin, false, false);
				}
			}
		};
		builder.setPositiveButton("允许", listener);
		builder.setNegativeButton("取消", listener);
		builder.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
