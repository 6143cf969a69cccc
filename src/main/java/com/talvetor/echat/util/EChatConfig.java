package com.talvetor.echat.util;

/**
 * IM client settings; TalriroApplication overwrites SERVER/PORT from configure.properties and
 * prefixes SEND_MSG_BROAD.
 */
public class EChatConfig {
	public static String SERVER = "127.0.0.1";
	public static int PORT = 18081;
	/** action of the broadcast carrying a received message (header + body) */
	public static String SEND_MSG_BROAD = "SEND_MSG_BROAD";
	/** action of the broadcast carrying the connection status */
	public static String SEND_STATUS_BROAD = "com.talvetor.echat.SEND_STATUS_BROAD";
	/** preferences file of the IM login (username, pwd, resource) */
	public static String SHARED_PREFERENCE_LOGIN = "echat_login";
}
