/*
 * Holds a user id, channel id, device type and subscription flag for one video channel. The
 * constructor fills all four fields, and plain getters and setters read and change them.
 */
package com.tb.conf.api.struct.video;

public class MultiVideoInfo{
	private short uid;
	private int channelId;
	private byte byDevType;
	private boolean isSubscribe;
	
	/**
	 * The -1 and false presets are overwritten by the parameters at once, so the stored values
	 * always equal the arguments; byDevType has no preset.
	 */
	public MultiVideoInfo(short uid,int nChannelId,byte byDevType,boolean isSubscribe){
		this.uid = -1;
		this.channelId = -1;
		this.isSubscribe = false;
		this.uid = uid;
		this.channelId = nChannelId;
		this.byDevType = byDevType;
		this.isSubscribe = isSubscribe;
	}
	
	public short getUid() {
		return uid;
	}
	public void setUid(short uid) {
		this.uid = uid;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public byte getDevType() {
		return byDevType;
	}
	public void setDevType(byte byDevType) {
		this.byDevType = byDevType;
	}
	public boolean isSubscribe() {
		return isSubscribe;
	}
	
	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}
	
}
