package com.talvetor.talriro.common.base;

/** Receives the call state (TelephonyManager.CALL_STATE_*) and the incoming number. */
public interface PhoneStateListenerManager$MyPhoneStateListener {
    void onCallStateChanged(int state, String incomingNumber);
}
