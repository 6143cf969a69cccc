/*
 * Holds one app-wide PhoneStateListener and passes each call-state change on to every added screen
 * listener. It is registered with TelephonyManager only while at least one screen listener is
 * added. The first addListener registers it, removing the last listener unregisters it, and a
 * later add registers a fresh one.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Listens for call-state changes once for the whole app and passes them to the screens that asked. */
public class PhoneStateListenerManager {
    private static PhoneStateListenerManager instance;
    private final Context context;
    private final List<PhoneStateListenerManager$MyPhoneStateListener> listeners =
            new ArrayList<PhoneStateListenerManager$MyPhoneStateListener>();
    private PhoneStateListener phoneStateListener;

    private PhoneStateListenerManager(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneStateListenerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStateListenerManager(context);
        }
        return instance;
    }

    public synchronized void addListener(PhoneStateListenerManager$MyPhoneStateListener listener) {
        // Adding the same listener twice keeps one entry, so it gets each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Iterates over a copy, so a listener may add or remove listeners from inside
                    // its callback without a ConcurrentModificationException.
                    for (PhoneStateListenerManager$MyPhoneStateListener l
                            : new ArrayList<PhoneStateListenerManager$MyPhoneStateListener>(listeners)) {
                        l.onCallStateChanged(state, incomingNumber);
                    }
                }
            };
            listen(PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public synchronized void removeListener(PhoneStateListenerManager$MyPhoneStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && phoneStateListener != null) {
            listen(PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    private void listen(int events) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A SecurityException here is swallowed, so addListener and removeListener never fail
            // because of it.
            manager.listen(phoneStateListener, events);
        } catch (SecurityException e) {
            // without the phone-state permission no call states arrive
        }
    }
}
