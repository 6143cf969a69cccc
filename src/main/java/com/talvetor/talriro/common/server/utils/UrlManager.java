package com.talvetor.talriro.common.server.utils;

public class UrlManager {
	public static boolean debugMode = false;
	public static String serverUrl = "http://mobileservice.example";

	/**
	 * Only paths starting with "/" get serverUrl added; absolute URLs and null come back unchanged.
	 */
	public static String resolveUrl(String url) {
		if (url != null && url.startsWith("/")) {
			return serverUrl + url;
		}
		return url;
	}
}
