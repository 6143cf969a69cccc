package com.tb.conf.api.struct.video;

/** The conference's primary video: whose channel it is. */
public class TBConfPrimaryVideoInfo {
	public short uid;
	public int nChannelId;
}
