/*
 * Reads the secret query parameter of the request URL and returns it to the calling activity as
 * the extra secret with RESULT_OK, then finishes it; a missing parameter or a malformed URL
 * returns an empty string.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.common.utils.URLQuery;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class NativeDecode implements WebUrlInterface {

	private Activity activity;
	private String requestUrl;
	
	public NativeDecode(Activity activity, String requestUrl){
		this.activity = activity;
		this.requestUrl = requestUrl;
	}

	@Override
	public void doNative() {
		String secret = "";
		URL url;
		try {
			url = new URL(requestUrl);
			String query = url.getQuery();
			URLQuery urlQuery = new URLQuery(query);
			String rawSecret = urlQuery.getParam("secret");
			// Decodes only when the value contains '%', so "a%2Bb" becomes "a+b" while "a+b" stays
			// "a+b" instead of turning the plus into a space.
			if(rawSecret != null && rawSecret.contains("%")){
				secret = URLDecoder.decode(rawSecret, "utf-8");
			} else if(rawSecret != null){
				secret = rawSecret;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent();
		intent.putExtra("secret", secret);
		activity.setResult(Activity.RESULT_OK, intent);
	    activity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
