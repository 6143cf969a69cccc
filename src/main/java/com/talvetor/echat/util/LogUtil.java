/*
 * Holds the debug switch that both LogUtil and EChatLogUtil check; while it is off, nothing is
 * written to the Android log.
 */
package com.talvetor.echat.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "EChat";
	static boolean debug = true;

	public static void setDebug(boolean debug) {
		LogUtil.debug = debug;
	}

	public void v(String msg) {
		v(TAG, msg);
	}

	public void v(String tag, String msg) {
		if (debug)
			Log.v(tag, msg);
	}

	public void i(String tag, String msg) {
		if (debug)
			Log.i(tag, msg);
	}

	public void info(String msg) {
		i(TAG, msg);
	}
}
