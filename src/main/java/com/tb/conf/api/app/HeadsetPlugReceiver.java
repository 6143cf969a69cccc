/*
 * Turns headset broadcasts into calls on AudioEvent: Bluetooth connection changes and wired plug
 * events each end in handleHeadsetConnected or handleHeadsetDisconnected.
 * AudioEvent.registerHeadsetPlugReceiver registers it for exactly these two actions.
 */
package com.tb.conf.api.app;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetPlugReceiver extends BroadcastReceiver{
	final AudioEvent audioEvent;
	HeadsetPlugReceiver(AudioEvent audioEvent){
		this.audioEvent = audioEvent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// This branch ignores the intent's extras and re-reads the adapter's headset profile
		// state, so only a fully connected headset counts.
		if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			if (audioEvent.isBluetoothHeadsetConnected()) {
				audioEvent.handleHeadsetConnected();

				audioEvent.LOG.debug("HeadsetPlugReceiver, ACTION_CONNECTION_STATE_CHANGED, bluetooth headset connected");
			}else {
				audioEvent.handleHeadsetDisconnected(context);

				audioEvent.LOG.debug("HeadsetPlugReceiver, ACTION_CONNECTION_STATE_CHANGED, bluetooth headset disconnected");
			}
		}else if(Intent.ACTION_HEADSET_PLUG.equals(action)){
			// state 0 means unplugged and 1 means plugged in. A missing extra or any other value
			// is ignored.
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					audioEvent.handleHeadsetDisconnected(context);

					audioEvent.LOG.debug("HeadsetPlugReceiver, android.intent.action.HEADSET_PLUG, wired headset disconnected");
				} else if (intent.getIntExtra("state", 0) == 1) {
					audioEvent.handleHeadsetConnected();

					audioEvent.LOG.debug("HeadsetPlugReceiver, android.intent.action.HEADSET_PLUG, wired headset connected");
				}
			}
		}
	}

}
