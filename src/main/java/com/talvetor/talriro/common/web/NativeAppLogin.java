/*
 * Answers a login request by calling the page's getAppLoginToken JavaScript function with the
 * user's token and the request's to value. If the injected server stub reports pending data the
 * call is made at once; otherwise the login screen starts with request code 0xff, and an OK result
 * makes the call later.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.Locale;

import roboguice.RoboGuice;

public class  NativeAppLogin implements WebUrlInterface {

	private Activity activity;
	private WebView webView;
	private String requestUrl;
	private ITalriroServerStub mStub;
	/**
	 * Set in doNative and reused in onActivityResult, so doNative must run first.
	 */
	private String to;

	/**
	 * 登录
	 * @param activity Activity
	 * @param requestUrl 参数字段
	 * @param webView webView
	 */
	public NativeAppLogin(Activity activity, String requestUrl, WebView webView){
		this.activity = activity;
		this.requestUrl = requestUrl;
		this.webView = webView;
		mStub = RoboGuice.getBaseApplicationInjector((Application) activity.getApplicationContext()).getInstance(ITalriroServerStub.class);
	}

	@Override
	public void doNative() {
		String toTag = "to=";
		int toIndex = requestUrl.indexOf(toTag);
		// Takes everything after the first "to=", later parameters included:
		// "...?to=/my/orders&x=1" gives "/my/orders&x=1"; with no "to=" the value is empty.
		to = toIndex < 0 ? "" : requestUrl.substring(toIndex + toTag.length());

		if (mStub.hasPendingData()) {
			String token = ((TalriroApplication) activity.getApplication()).getUserData().getToken();
			webView.loadUrl("javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')");
		} else{
			activity.startActivityForResult(LoginActivity.createIntent(), 0xff);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String token = ((TalriroApplication) activity.getApplication()).getUserData().getToken();
			webView.loadUrl("javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')");
		}

	}

	private static String escapeJs(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "/:.?=&-_#,;~!*()$@+".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
