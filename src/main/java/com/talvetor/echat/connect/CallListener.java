package com.talvetor.echat.connect;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talvetor.echat.util.EChatLogUtil;

/**
 * Only logs call state changes; it keeps the last state but never updates or reads it.
 */
class CallListener extends PhoneStateListener {

	private final String TAG = "CallListener";
	private int lastState = TelephonyManager.CALL_STATE_IDLE;

	CallListener() {
		super();
	}

	/**
	 * Callback invoked when device call state changes.
	 * 
	 * @param state
	 *            call state
	 * @param incomingNumber
	 *            incoming call phone number. If application does not have
	 *            {@link Manifest.permission#READ_PHONE_STATE} permission, empty
	 *            string will be passed as an argument.
	 */
	@Override
    public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Other state values fall through without any action.
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				EChatLogUtil.v(TAG, "call end~");
				break;
	
			case TelephonyManager.CALL_STATE_OFFHOOK:
				EChatLogUtil.v(TAG, "call start~");
				break;
				
			case TelephonyManager.CALL_STATE_RINGING:
				EChatLogUtil.v(TAG, "call comming~");
				break;

		}
		
	}

}
