package com.talvetor.echat.util;

import com.talvetor.echat.client.ClientProxy;

/** Network type before and after the last change (set by EChatReceiver) and the socket check. */
public class NetworkUtil {
	public static String networkTypeBefore = "";
	public static String networkTypeAfter = "";

	private static NetworkUtil instance;

	public static NetworkUtil getInstance() {
		if (instance == null)
			instance = new NetworkUtil();
		return instance;
	}

	public static void showNetWorkStatus() {
		EChatLogUtil.v("NetworkUtil", "network:" + networkTypeBefore + "->" + networkTypeAfter);
	}

	/** Whether the IM socket is up. */
	public boolean isPingOk() {
		boolean ok = ClientProxy.getInstants().isActive();
		EChatLogUtil.v("NetworkUtil", "isPingOk:" + ok);
		return ok;
	}
}
