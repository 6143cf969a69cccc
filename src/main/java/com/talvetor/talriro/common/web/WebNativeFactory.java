/*
 * Picks the handler for a URL the web view wants to open, or returns null when none applies. The
 * tests run in a fixed order and the first match wins: a "tel" prefix, then the weiyi: and
 * wypatientapp: scheme prefixes, then three checks on the URL path. Every test except the tel one
 * works on the lowercased URL, while handlers that take the URL get it exactly as passed in.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

public class WebNativeFactory {
	private Activity activity;
	private WebView webView;
	
	public WebNativeFactory(Activity activity, WebView webView){
		this.activity = activity;
		this.webView = webView;
	}
	
	public WebUrlInterface builder(String requestUrl){
		// Case-sensitive, unlike every later test.
		if (requestUrl.startsWith("tel")) {
			return new NativeCall(activity, requestUrl);
		} 
		
		else if(requestUrl.toLowerCase().startsWith("weiyi:uploadimage")){
			return new NativeUploadImage(activity, requestUrl, webView);
		}

		else if(requestUrl.toLowerCase().startsWith("weiyi:login")){
			return new NativeWebLogin(activity, requestUrl, webView);
		}
		else if(requestUrl.toLowerCase().startsWith("wypatientapp:login")){
			return new NativeAppLogin(activity, requestUrl, webView);
		}
		else if(requestUrl.toLowerCase().startsWith("weiyi:auth")){
			return new NativeAppAuth(activity, requestUrl, webView);
        }
		else if(requestUrl.toLowerCase().startsWith("weiyi:close")){
			return new NativeAppClose(activity);
        }
		
		else if(checkUrl(requestUrl.toLowerCase())){
			return new NativeDecode(activity, requestUrl);
		}
		
		else if(checkAuthenticationUrl(requestUrl.toLowerCase())){
			// Because checkUrl runs first and also accepts /my/profile, that path goes to
			// NativeDecode; only /my/medicalrecord/patientlist reaches this branch.
			return new NativeAuthentication(activity, requestUrl);
		}
		else if (checkConsultUrl(requestUrl.toLowerCase())) {
			return new NativeConsultMatcher(activity, requestUrl, webView);
		}
		
		return null;
	}
	
	/**
	 * 判断是否是解密的链接
	 * @param url
	 * @return
	 */
	private boolean checkUrl(String url){
		URL getAdressUrl;
		try {
			// A URL that java.net.URL cannot parse, such as one with an unknown scheme, throws
			// here and counts as no match.
			getAdressUrl = new URL(url);
			// The URL was lowercased by the caller, so "/My/Profile" also matches.
			String path = getAdressUrl.getPath();
			if("/partners/bind/jump".equals(path))
				return true;
			else if("/my/profile".equals(path))
				return true;
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 判断是实名认证的链接
	 * @param url
	 * @return
	 */
	private boolean checkAuthenticationUrl(String url){
		URL getAdressUrl;
		try {
			getAdressUrl = new URL(url);
			String path = getAdressUrl.getPath();
			if("/my/profile".equals(path))
				return true;
			else if("/my/medicalrecord/patientlist".equals(path))
				return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	private boolean checkConsultUrl(String url) {
		URL getAdressUrl;
		try {
			getAdressUrl = new URL(url);
			String path = getAdressUrl.getPath();
			if ("/consult".equals(path))
				return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
}
