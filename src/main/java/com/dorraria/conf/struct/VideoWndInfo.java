package com.dorraria.conf.struct;

/** The participant video shown in one window: uid -1 when the window is empty. */
public class VideoWndInfo {
	public short sUid = -1;
	public int nChannelId;
	public byte byteDevType;
	public boolean bBusy;
}
