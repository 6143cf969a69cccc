/*
 * Turns each connection event into a status broadcast, so any component registered for the
 * com.echat.connect.status action learns of logins, closes, inactivity and failed reconnects.
 */
package com.talvetor.listener;

import android.content.Context;
import android.content.Intent;

import com.talvetor.subject.EChatConnection;

public class MessageListener implements ConnectionListener {

	private Context context;


	public MessageListener(Context context){
		this.context = context;
	}

	@Override
	public void onConnected(EChatConnection echatConnection) {
		
		String result = "login";
		sendStatusBroadcast(result);		
	}

	@Override
	public void onConnectionClosed() {

		String result = "connectionClose";
		sendStatusBroadcast(result);
	}

	@Override
	public void onConnectionInactive() {

		String result = "connectionInActive";
		sendStatusBroadcast(result);
	}

	@Override
	public void onReconnectionFailed(Exception paramException) {
		
		String result = "reconnectionFailed";
		sendStatusBroadcast(result);
	}

	/**
	 * Puts the status word under the CONTENT extra, so receivers read it by that key; for example,
	 * onConnected sends login.
	 */
	public void sendStatusBroadcast(String result) {
		
		Intent intent = new Intent();
		intent.setAction("com.echat.connect.status");
		intent.putExtra("CONTENT", result);
		context.sendBroadcast(intent);
	}
}
