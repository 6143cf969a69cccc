/*
 * Turns connection events into status broadcasts: most handlers send the SEND_STATUS_BROAD intent
 * with an int STATUS extra (1 success, 2 down or no reply, 3 connecting, 4 data sent, 5 every sent
 * item answered). onPingIdle and onPingFailed also tell EChatConnection to close its client. init
 * must supply the connection and context before any event, since sendStatus broadcasts through the
 * context.
 */
package com.talvetor.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.NetworkUtil;
import com.talvetor.listener.ConnectionListener;

public class PingManager {
    private static PingManager instance;

    private EChatConnection connection;
    private Context context;
    private Bundle bundle;

    private Intent intent = new Intent();

    /**
     * Number of sends awaiting a reply: onDataSent adds one, and onDataReceived subtracts one and
     * clamps at zero.
     */
    public static int pingCount = 0;

    private PingManager() {
        intent.setAction(EChatConfig.SEND_STATUS_BROAD);
    }

    public static PingManager getInstance() {
        if (instance == null)
            instance = new PingManager();

        return instance;
    }

    public void init(EChatConnection connection, Context context) {
        this.connection = connection;
        this.context = context;
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        connection.addConnectionListener(connectionListener);
    }

    public void onPingSuccess() {
        EChatLogUtil.v("PingManager", "pingSuccess~");

        sendStatus(1);
    }

    public void onPingIdle() {
        EChatLogUtil.v("PingManager", "pingIdle~");

        connection.notifyDisconnected();

        sendStatus(2);
    }

    public void onPingFailed() {
        EChatLogUtil.v("PingManager", "pingFailed~");

        connection.notifyNoConnection();

        sendStatus(2);
    }

    public void onPinging() {
        EChatLogUtil.v("PingManager", "pinging~");

        sendStatus(3);
    }

    public void onDataSent() {
        EChatLogUtil.v("PingManager", "pingData~");

        sendStatus(4);

        pingCount++;
    }

    public void onDataReceived() {
        EChatLogUtil.v("PingManager", "pingData~");

        pingCount--;

        // Status 5 is sent only once every outstanding send has been answered; for example, two
        // sends followed by two receives reach 0.
        if (pingCount <= 0) {
            sendStatus(5);

            if (pingCount < 0)
                pingCount = 0;
        }
    }

    public void onPingNoResponse() {
        EChatLogUtil.v("PingManager", "pingNoResponse~");

        sendStatus(2);
    }

    private void sendStatus(int status) {
        EChatLogUtil.v("PingManager", "sendEChatStatus:" + status);
        NetworkUtil.showNetWorkStatus();

        // The single shared intent is reused, and putExtras overwrites the previous STATUS value.
        bundle = new Bundle();
        bundle.putInt("STATUS", status);

        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
