/*
 * Android service that owns the chat connection's lifetime. On creation it initializes
 * EChatProcess and PointManager, takes the EChatConnection singleton, registers a receiver for
 * connectivity, phone and heartbeat broadcasts, and logs in with credentials saved in shared
 * preferences. It runs in the foreground and is sticky, so the system recreates it. Unbinding
 * unregisters the receiver and may save the current credentials, and rebinding registers the
 * receiver again.
 */
package com.talvetor.subject;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.connect.EChatReceiver;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.PointManager;

public class EChatService extends Service {
    static PointManager pointManager;

    static String logTag = "EChatService";
    private EChatReceiver receiver = null;

    static EChatConnection connection = null;

    private static EChatProcess process;

    private EChatBinder binder;
    private int foregroundId = 0;
    private boolean shouldRelogin;

    /**
     * Returned to bound clients by onBind. It uses the service's static connection and
     * pointManager, so it works only after onCreate.
     */
    public static class EChatBinder extends Binder {

        final EChatService service;

        public EChatBinder(EChatService service) {
            this.service = service;
        }

        public void onNetworkChanged(boolean isConnected) {
            EChatLogUtil.v(logTag, "networkChanaged~");

            // With the network back and the session down, credentials are reloaded from
            // preferences and a login is started. With the network gone, the client is closed
            // without notifying listeners.
            if (isConnected) {
                if (!connection.isLoggedIn()) {
                    // 网络连接正常，但是会话已经确认断开情况
                    service.autoLogin();
                }
            } else {
                connection.closeClient();
            }

            pointManager.createNetworkPoint();
        }
    }

    @Override
    public void onCreate() {
        EChatLogUtil.v(logTag, "onCreate~");

        super.onCreate();

        initComponents();
    }

    /**
     * @see Service#onStart(Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        EChatLogUtil.i(logTag, "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EChatLogUtil.i(logTag, "onStartCommand");

        super.onStartCommand(intent, flags, startId);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 以下使用非零的前台通知 ID
            foregroundId = 2;
        }

        Notification notification = new Notification();
        // Runs as a foreground service with an empty notification, and START_STICKY asks the
        // system to recreate the service after it is killed.
        startForeground(foregroundId, notification);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EChatLogUtil.v(logTag, "onDestroy~");

        super.onDestroy();

        stopForeground(true);
        cleanup();
        process.onDestroy();
    }

    /**
     * @see Service#onBind(Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        EChatLogUtil.v(logTag, "onBind~");

        return binder;
    }

    /**
     * @see Service#onUnbind(Intent)
     */
    @Override
    public boolean onUnbind(Intent intent) {
        EChatLogUtil.v(logTag, "onUnbind~");

        cleanup();

        super.onUnbind(intent);
        // Returning true makes the system call onRebind for the next client, which re-registers
        // the receiver that cleanup removed.
        return true;
    }

    /**
     * @see Service#onRebind(Intent)
     */
    @Override
    public void onRebind(Intent intent) {
        EChatLogUtil.v(logTag, "onRebind~");

        super.onRebind(intent);

        if (receiver == null) {
            registerEChatReceiver();
        }
    }

    private void registerEChatReceiver() {
        receiver = new EChatReceiver(this);

        IntentFilter filterNetwork = new IntentFilter();
        filterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filterNetwork.addAction(EChatReceiver.ACTION_PHONE);
        filterNetwork.addAction("com.talvetor.echat.ACTION_HEART");
        registerReceiver(receiver, filterNetwork);
    }

    private void cleanup() {
        try {
            // Credentials are saved only when shouldRelogin is set. The receiver is nulled after
            // unregistering so that onRebind and a second cleanup know it is gone; errors are only
            // logged.
            if (shouldRelogin) {
                saveLoginInfo(EChatConnection.username, EChatConnection.password, EChatConnection.resource);
            }

            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initComponents() {
        binder = new EChatBinder(this);
        process = EChatProcess.getInstance();
        process.init(this);

        if (connection == null)
            connection = EChatConnection.getInstance();

        // 广播接收器
        registerEChatReceiver();

        pointManager = PointManager.getInstance();
        pointManager.init(this);

        autoLogin();
    }

    final void autoLogin() {
        SharedPreferences sp = getSharedPreferences(EChatConfig.SHARED_PREFERENCE_LOGIN,
                MODE_PRIVATE);
        // Missing preference keys default to empty strings, which are passed on to startLogin
        // unchanged.
        String userName = sp.getString("username", "");
        String password = sp.getString("pwd", "");
        String rs = sp.getString("resource", "");

        EChatLogUtil.v(logTag, "autoLogin:---" + userName + "---"
                + (password.length() == 0 ? password : "***") + "---" + rs);

        process.startLogin(userName, password, rs);
    }

    private void saveLoginInfo(String username, String password, String resource){
        SharedPreferences.Editor editor = getSharedPreferences(
                EChatConfig.SHARED_PREFERENCE_LOGIN, MODE_PRIVATE).edit();

        editor.putString("username", username);
        editor.putString("pwd", password);
        editor.putString("resource", resource);

        editor.commit();
    }
}
