/*
 * Sends an auth request from the web view to the H5 /authorize page with the user's token.
 * doNative loads that page at once when a token exists, and otherwise starts the login screen with
 * request code 0xff. onActivityResult then either loads the page or steps the web view back.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NativeAppAuth implements WebUrlInterface {
	private Activity activity;
	private WebView webView;
	private String param;

	/**
	 * 认证
	 * @param activity Activity
	 * @param param 参数字段
	 * @param webView webView
	 */
	public NativeAppAuth(Activity activity, String param, WebView webView) {
		this.activity = activity;
		this.webView = webView;
		this.param = param;
	}


	@Override
	public void doNative() {
		String auth = getAuth();
		if(auth!=null){
			// Only the token is URL-encoded, by getAuth; client_id, redirect_url and client_secret
			// are copied from param exactly as they appear there.
			String path = String.format(URL_FORMAT, get("client_id"), get("redirect_url"), auth, get("client_secret"));
			webView.loadUrl(H5WebUrl.H5_BASE_URL+path);
		}
		else
			activity.startActivityForResult(LoginActivity.createIntent(), 0xff);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result, or an OK result that still yields no token, makes the web view go back
		// instead of loading anything.
		if (resultCode == Activity.RESULT_OK) {
			String auth = getAuth();
			if(auth!=null){
				String path = String.format(URL_FORMAT, get("client_id"), get("redirect_url"), auth, get("client_secret"));
				webView.loadUrl(H5WebUrl.H5_BASE_URL+path);
			}
			else
				webView.goBack();
		} else
			webView.goBack();

	}

	private static final String URL_FORMAT = "/authorize?client_id=%s&redirect_url=%s&token=%s&client_secret=%s";

	private String get(String key){
		// Skips the key and one more character, the '=', then reads up to the next '&' or the end:
		// for param "weiyi:auth?client_id=abc&redirect_url=r", get("client_id") gives "abc".
		int begin = param.indexOf(key) + key.length()+1;
		int end = param.indexOf("&", begin);
		if(end==-1) end=param.length();
		return param.substring(begin,end);
	}

	private String getAuth(){
		String token = TalriroApplication.getInstance().getUserData().getToken();
		if(token==null) return null;
		try{
			token  = URLEncoder.encode(token,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return token;
	}

}
