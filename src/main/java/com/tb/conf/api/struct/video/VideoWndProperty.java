package com.tb.conf.api.struct.video;

/** Which participant's channel a window shows, and where. */
public class VideoWndProperty {
	public short uid;
	public int nChannelId;
	public int nPos;
}
