package com.talvetor.echat.util;

import com.talvetor.echat.ss.common.protocol.Message;

/** One sent message and its reply; getResponse blocks the sender until the decoder sets the reply. */
public class MsgRequest {
	/** longest wait for a reply, ms */
	static final long TIMEOUT = 30000;

	private Message<?> request;
	private volatile Message<?> response;

	public Message<?> getRequest() {
		return request;
	}

	public void setRequest(Message<?> request) {
		this.request = request;
	}

	public void setResponse(Message<?> response) {
		this.response = response;
	}

	public synchronized Message<?> getResponse() {
		long end = System.currentTimeMillis() + TIMEOUT;
		long left;
		while (response == null && (left = end - System.currentTimeMillis()) > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		return response;
	}
}
