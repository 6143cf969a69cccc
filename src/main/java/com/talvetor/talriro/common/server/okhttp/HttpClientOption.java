/*
 * Supplies this app's values for the headers built in WYHttpClientOption: a fixed app id, version
 * type and version, the stored user token, a device id from EventManager, and a signature of the
 * request body.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.tipstatistic.EventManager;

public class HttpClientOption extends WYHttpClientOption {

	@Override
	public String getAppId() {
		return "YOUR_APP_ID";
	}

	@Override
	public String getVersionType() {
		return "patient";
	}

	@Override
	public String getAuthentication() {
		return TalriroApplication.getInstance().getUserData().getToken();
	}

	@Override
	public String getAppVersion() {
		return cleanVersion("2.4.1");
	}

	@Override
	public String getOsTokenId() {
		return EventManager.getUuid(TalriroApplication.getInstance());
	}

	@Override
	public String getSign(Object body) {
		// Only string bodies are signed, so uploads that pass a File get null and no sign header;
		// newlines are stripped so the value fits on one header line.
		if (!(body instanceof String))
			return null;
		final String sign = Security.getInstance().sign(this.getAuthentication(), (String) body);
		return sign != null ? sign.replace("\n", "") : null;
	}

	/*
	 * 仅保留版本号中的数字和第一个 “.” ，去除“测试版”等字样
	 */
	private String cleanVersion(String version) {
		// For "2.4.1" the loop yields "2.41", because the second dot is dropped.
		boolean hasDot = false;
		String out = "";
		for (char ch : version.toCharArray()) {
			if (ch == '.') {
				if (!hasDot) {
					out += ch;
					hasDot = true;
				}
			} else if (ch >= '0' && ch <= '9') {
				out += ch;
			}
		}
		return out;
	}
}
