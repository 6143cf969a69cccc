package com.talvetor.listener;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.subject.Chat;

public interface ChatManagerListener {

	/**
	 * 消息实时到达监听
	 * @param chat
	 * @param message
	 */
	void processMessage(Chat chat, Message<?> message);
	
	/**
	 * 超时消息监听
	 * @param message
	 */
	void processTimeoutMessage(Message<?> message);	
}
