package com.talvetor.talriro.common.video;

/**
 * Video call state shared between the call screens and VideoPushManager.
 */
public class VideoConstants {
	/** True while a call screen is open: a new invite then opens no second screen. */
	public static boolean bypassPagePop = false;
}
