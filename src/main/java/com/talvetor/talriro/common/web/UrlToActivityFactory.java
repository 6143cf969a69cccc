/*
 * Maps an action string to an IUrlGenerator for a web view and URL: only
 * "com.talvetor.talriro.LOGIN", matched ignoring case, yields one, a UrlToLogin, and any other
 * action gives null.
 */
package com.talvetor.talriro.common.web;

import android.content.Context;
import android.webkit.WebView;

public class UrlToActivityFactory {
	public String url;
	public WebView mWebView;
	public Context context;

	public String action;

	public UrlToActivityFactory(Context context, WebView webView, String url) {
		this.context = context;
		this.mWebView = webView;
		this.url = url;
	}

	public IUrlGenerator builder(String action, boolean ifNeedCallBack) {
		// 这里就是添加action的地方
		if (action.equalsIgnoreCase("com.talvetor.talriro.LOGIN")) {
			return new UrlToLogin(context, mWebView, url, ifNeedCallBack);
		} else {
			return null;
		}
	}
}
