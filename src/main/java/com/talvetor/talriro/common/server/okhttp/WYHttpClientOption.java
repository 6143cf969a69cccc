/*
 * Builds the headers sent with every request from values a subclass supplies, with Android
 * defaults for user agent, OS version and phone model; the body object passed in reaches only
 * getSign.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;

abstract public class WYHttpClientOption {
	
	Headers buildHeaders(Object autnBodyObj) {
		Headers.Builder buidler = new Headers.Builder();
		addHeader(buidler, "authentication", getAuthentication());
		addHeader(buidler, "User-Agent", getUserAgent());
		addHeader(buidler, "version", getAppVersion());
		addHeader(buidler, "os-version", getOsVersion());
		addHeader(buidler, "os-token-id", getOsTokenId());
		addHeader(buidler, "version-type", getVersionType());
		addHeader(buidler, "appid", getAppId());
		addHeader(buidler, "sign", getSign(autnBodyObj));
		addHeader(buidler, "phone-model", getPhoneModel());
		return buidler.build();
	}
	
	private Headers.Builder addHeader(Headers.Builder buidler, String name, String value) {
		// Null or empty values are skipped, so a missing token or a null sign leaves that header
		// out instead of sending it empty.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
			return buidler;
		else
			return buidler.add(name, value);
	}
	
	public abstract String getAppId();
	
	abstract public String getSign(Object body);
	
	public abstract String getVersionType();
	
	public abstract String getAuthentication();
	
	public String getUserAgent() {
		return "android";
	}
	
	public abstract String getAppVersion();
	
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public abstract String getOsTokenId();
	
	public String getPhoneModel() {
		return Build.MODEL;
	}
}
