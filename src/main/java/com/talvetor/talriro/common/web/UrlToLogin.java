/*
 * Builds and runs the JavaScript that hands the user's token and a target page URL to the page's
 * getAppLoginToken function. callBack runs it only when its code is -1, the value of
 * Activity.RESULT_OK, and the object was made with ifNeedCallBack true. exeLoginJS builds the call
 * from paramUrl, and getHost supplies the origin.
 */
package com.talvetor.talriro.common.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.application.TalriroApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class UrlToLogin implements IUrlGenerator {

	private String defaultHost = "http://web.portal.example";
	public Context context;
	public WebView mWebView;
	public String paramUrl;

	// 是否需要回调
	private boolean ifNeedCallBack = true;

	public UrlToLogin(Context context, WebView webView, String paramUrl, boolean ifNeedCallBack) {
		this.context = context;
		this.mWebView = webView;
		this.paramUrl = paramUrl;
		this.ifNeedCallBack = ifNeedCallBack;
	}

	public String exeLoginJS(String pageUrl) {
		String targetTag = "target=";
		int targetIndex = pageUrl.indexOf(targetTag);
		String encodeURL = pageUrl.substring(targetIndex + targetTag.length());
		String url = null;
		if (encodeURL.startsWith("/")) {
			url = getHost(pageUrl) + encodeURL;
		} else {
			url = getHost(pageUrl) + "/" + encodeURL;
		}
		String token = ((TalriroApplication) context.getApplicationContext()).getUserData().getToken();
		return "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(url) + "')";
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

	public String getHost(String url) {
		try {
			URL uri = new URL(url);
			String host = uri.getHost();
			// getPort is -1 when the URL names no port, so a default port is left out of the
			// origin.
			if (uri.getPort() != -1) {
				host = host + ":" + uri.getPort();
			}
			return uri.getProtocol() + "://" + host;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A malformed URL falls back to defaultHost.
		return defaultHost;
	}

	@Override
	public void callBack(int requestCode, Intent data) {
		if (requestCode == -1 && ifNeedCallBack) {
			mWebView.loadUrl(exeLoginJS(paramUrl));
		}
	}
}
