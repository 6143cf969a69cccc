/*
 * Builds a chat event as a two-parameter query string and sends it through HttpTool.send, blocking
 * until that call returns. pdata carries the shared EventEntity header plus the chat key and
 * extra, joined by ~|~ and ending in type code 3. data carries the current time followed by seven
 * ^|^-separated slots, of which only the chat message and the chatData JSON text are filled and
 * the other five are left empty.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

import org.json.JSONObject;

public class EChatEventEntity extends EventEntity {

	/** 会话入口 */
	private String chatKey = null;

	/** 会话框内的主要变化信息 */
	private String chatMessage = null;

	/** 会话框内的次要信息，结构是一个json */
	private JSONObject chatData = null;

	@Override
	public void send() {

		StringBuffer stb = new StringBuffer();
		// A null chatKey or chatMessage is appended as the four letters null, because
		// StringBuffer.append(String) writes null that way.
		stb.append("pdata=").append(getDeviceId()).append("~|~")
				.append(getSessionId()).append("~|~")
				.append(getAppVersion()).append("~|~")
				.append(getChannel()).append("~|~")
				.append(getChatKey()).append("~|~")
				.append(getExtra()).append("~|~")
				.append("3").append("&") // 事件类型编码
				.append("data=").append(getTimestamp())
				.append("^|^").append("")// 会话框内的信息分类，0：用户发送消息
				.append("^|^").append("")// 会话内容
				.append("^|^").append("")// 来源二维码key
				.append("^|^").append("")// 点击动作，1：切换到人工服务
				.append("^|^").append(getChatMessage()) // 会话状态参数
				.append("^|^").append("") // 备用数据
				.append("^|^").append(getChatDataString()); // 次要信息，json
		
		HttpTool.send(stb.toString());
	}

	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	public String getChatKey() {
		return chatKey;
	}

	public void setChatKey(String chatKey) {
		this.chatKey = chatKey;
	}

	public String getChatMessage() {
		return chatMessage;
	}

	public void setChatMessage(String chatMessage) {
		this.chatMessage = chatMessage;
	}

	public String getChatDataString() {
		return (chatData == null) ? "" : chatData.toString();
	}

	public void setChatData(JSONObject chatData) {
		this.chatData = chatData;
	}
}
