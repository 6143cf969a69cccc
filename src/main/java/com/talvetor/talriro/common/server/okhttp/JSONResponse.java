/*
 * Checks the common envelope of every server reply as a response object is constructed: a missing
 * code or flag counts as 0, and anything but code 0 with flag 0 throws OperationFailedException.
 * Login and version problems also send an app-wide broadcast carrying code and message so other
 * components can react.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import org.json.JSONObject;

public class JSONResponse {

	public JSONResponse(JSONObject json)  {
		try {
			final Context c = TalriroApplication.getInstance();
			final int code = json.optInt("code", 0);
			final String errorInfo = json.optString("errorInfo", "服务器返回未知参数:" + code);
			final int flag = json.optInt("flag", 0);
			final String message = json.optString("message", "服务器返回错误参数:" + flag);
			switch (code) {
			case 0: // OK
				if (flag != 0)
					throw new OperationFailedException(message, code, flag);
				break;
			case -6:
			case -2: // 登录过期
				String msg;
				// For {"code":-6}: message token_basic_error, broadcast "broadcast_login_timeout"
				// with code -6, exception with flag -2.
				if (code == -6) {
					msg = c.getString(R.string.token_basic_error);
				} else {
					msg = c.getString(R.string.token_error);
				}
				// 发广播通知需要重新登录
				broadcastStatus("broadcast_login_timeout", code, msg);
				throw new OperationFailedException(msg, code, -2);

			case -97:
			case -96:
			case -4: // 版本过低
				// No fallback text here, so a reply without a message gives an empty string.
				final String ver_msg = json.optString("message");
				// 发广播通知需要升级版本
				broadcastStatus("broadcast_version_update", code, ver_msg);
				throw new OperationFailedException(ver_msg, code, code);
			case -1: // 系统异常，请稍后再试
				throw new OperationFailedException("系统异常，请稍后再试", code, 0);
			default:
				// 未捕获的异常
				throw new OperationFailedException(errorInfo, code, 0);
			}
		} catch (Throwable t) {
			// Rethrows the caught throwable unchanged though the constructor declares no checked
			// exception.
			throw sneakyThrow(t);
		}
	}

	private void broadcastStatus(final String action, final int code,
			final String msg) {
		final Intent i = new Intent(action);
		i.putExtra("code", code);
		i.putExtra("message", msg);
		TalriroApplication.getInstance().sendBroadcast(i);
	}

	// 构造方法未声明受检异常，这里原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
