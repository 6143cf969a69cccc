/*
 * Contract for the chat engine that the service and receivers use: start and end the login
 * session, feed inbound messages in, report connection and network state, and make video-call
 * requests.
 */
package com.talvetor.im.echat;

import android.os.RemoteException;

import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.talriro.dao.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public interface IEChatServer {

	/**
	 * 启动xmpp服务
	 */
	void start();

	/**
	 * 发送消息
	 */
	void sendMessage(Message<?> message);

	/**
	 * 启动xmpp服务
	 */
	void start(String userName, String password);

	/**
	 * 用户注销
	 */
	void logout();

	/**
	 * xmpp连接状态
	 */
	boolean isConnected();

	/**
	 * Returns the server's JSON reply; the AsyncEChatServer implementation returns null while the
	 * remote service is not bound.
	 */
	JSONObject inviteVideo(String sid, String rid, String provider,
			String bizId, String bizType) throws EChatException, JSONException;

	JSONObject acceptVideo(String sid, String rid, Long roomId,
			String roomInfo, String roomToken, String provider)
			throws EChatException, JSONException;

	void setNetworkConnected(boolean isConnected);

	/**
	 * Send-only calls that return whether the message was handed to the remote service.
	 */
	boolean operateVideoRoom(Long roomId, String action)
			throws RemoteException;

	boolean hangUpVideo(Long roomId, String action, String message)
			throws RemoteException;

	boolean updateMemberStatus(Long roomId, String jid, String action)
			throws RemoteException;

	/**
	 * Callback for queued messages: onSuccess after the worker processes one, onFailure with the
	 * exception thrown during that processing.
	 */
	public interface SendCallback {
		public void onSuccess(BaseMessage message);

		public void onFailure(BaseMessage message, Exception e);
	}

}
