/*
 * Callback contract through which a connection reports that it was established, closed, went
 * inactive or failed to reconnect.
 */
package com.talvetor.listener;

import com.talvetor.subject.EChatConnection;

public interface ConnectionListener {

	void onConnected(EChatConnection connection);
	void onConnectionClosed() ;
	void onConnectionInactive() ;
	void onReconnectionFailed(Exception paramException);
}
