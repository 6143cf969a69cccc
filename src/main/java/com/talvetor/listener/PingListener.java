/*
 * Keeps the session alive: a closed or inactive connection triggers a new login through the shared
 * EChatProcess, while connect and reconnect-failure events are only logged.
 */
package com.talvetor.listener;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.util.LogUtil;
import com.talvetor.subject.EChatConnection;

public class PingListener implements ConnectionListener {
	
	private EChatProcess chatProcess;
	private LogUtil logUtil = new LogUtil();
	
	
	public PingListener(){

		// The process singleton is captured once at construction, and later callbacks reuse it.
		this.chatProcess = EChatProcess.getInstance();		
	}
	
	@Override
	public void onConnected(EChatConnection paramConnection) {
		logUtil.v("PingListener","connected~");
	}

	@Override
	public void onConnectionClosed() {
		
		logUtil.v("PingListener","connectionClose~");
		chatProcess.reLogin();
	}

	@Override
	public void onConnectionInactive() {
		
		logUtil.v("PingListener","connectionInActive~");
		chatProcess.reLogin();
	}

	@Override
	public void onReconnectionFailed(Exception paramException) {
		// No reLogin is started here, so a failed reconnect does not lead to another attempt from
		// this listener.
		logUtil.v("PingListener","reconnectionFailed~");		
	}
	
}
