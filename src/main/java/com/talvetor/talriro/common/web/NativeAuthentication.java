/*
 * Takes a name and ID card number from the query of a real-name verification URL and returns them
 * to the calling activity. When both are non-empty it also stores them in the user's PersonalInfo,
 * creating one if none exists, with status 1. The activity always ends with RESULT_OK and the
 * extras username and cardId, which are empty strings when a value is missing or the URL is
 * malformed.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.utils.URLQuery;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class NativeAuthentication implements WebUrlInterface {

	private Activity activity;
	private String requestUrl;

	/**
	 * H5传给native的实名认证信息，保存到第一就诊人没有填身份证号的情况
	 * @param activity
	 * @param requestUrl
	 */

	public NativeAuthentication(Activity activity, String requestUrl) {
		this.activity = activity;
		this.requestUrl = requestUrl;
	}

	@Override
	public void doNative() {
		String name = "";
		String idCardNum = "";
		URL url;
		try {
			url = new URL(requestUrl);
			String query = url.getQuery();
			URLQuery urlQuery = new URLQuery(query);
			if (urlQuery.getParam("username") != null) {
				name = urlQuery.getParam("username");
			}
			if (urlQuery.getParam("cardId") != null) {
				idCardNum = urlQuery.getParam("cardId");
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		//需要返回的内容
		Intent intent = new Intent();
		intent.putExtra("username", name);
		intent.putExtra("cardId", idCardNum);

		//个人中心保存传入的人名
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNum)) {
			try {
				TalriroApplication gh = (TalriroApplication) activity.getApplication();
				PersonalInfo info = gh.getUserData().getPersonalInfo();
				if (info == null)
					info = new PersonalInfo();

				info.setName(name);
				info.setIdCard(idCardNum);
				info.setStatus(1);
				gh.updateUserInfo(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
