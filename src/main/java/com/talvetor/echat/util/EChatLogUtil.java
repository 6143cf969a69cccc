package com.talvetor.echat.util;

import android.util.Log;

/** Static log of the IM client, switched with LogUtil.setDebug. */
public class EChatLogUtil {

	public static void v(String tag, String msg) {
		if (LogUtil.debug)
			Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (LogUtil.debug)
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (LogUtil.debug)
			Log.e(tag, msg);
	}

	/** Holds nothing to release: the log goes straight to android.util.Log. */
	public static void destroy() {
	}
}
