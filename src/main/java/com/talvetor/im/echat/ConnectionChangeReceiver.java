/*
 * Listens for connectivity changes and tells the chat engine whether Wi-Fi or mobile data is
 * connected. It holds the AsyncEChatServer singleton, obtained from the context given at
 * construction.
 */
package com.talvetor.im.echat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private final IEChatServer chatServer;

	public ConnectionChangeReceiver(Context context) {
		this.chatServer = AsyncEChatServer.getInstance(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			// True if either Wi-Fi or mobile reports CONNECTED, and a network type that is absent
			// counts as down. Wi-Fi DISCONNECTED with mobile CONNECTED gives true; both absent
			// gives false.
			boolean networkAvailable = wifiInfo != null
					&& (NetworkInfo.State.CONNECTED == wifiInfo.getState());

			NetworkInfo net = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (net != null) {
				NetworkInfo.State mobile = net.getState();
				networkAvailable = networkAvailable
						|| (NetworkInfo.State.CONNECTED == mobile);
			}

			chatServer.setNetworkConnected(networkAvailable);
		}

	}

}
