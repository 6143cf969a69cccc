/*
 * Holds the header fields that each subclass writes first in pdata, in the order device id,
 * session id, app version, channel, and leaves the wire format and sending to send. channel and
 * extra start as empty strings, but deviceId, sessionId and appVersion stay null until set.
 */
package com.talvetor.tipstatistic.entity;

public abstract class EventEntity {

	/** 设备唯一ID */
	private String deviceId;
	private String sessionId;
	private String appVersion;
	private String channel = "";
	/** 扩展字段 */
	private String extra = "";

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public abstract void send();

}
