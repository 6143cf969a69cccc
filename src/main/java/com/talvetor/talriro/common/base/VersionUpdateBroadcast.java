package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.talvetor.talriro.R;

/**
 * While its screen is in front, shows the server's "version too low" message that the server
 * layer broadcasts as "broadcast_version_update".
 */
public class VersionUpdateBroadcast {
    private final Activity activity;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.dialog_alert_title)
                    .setMessage(intent.getStringExtra("message"))
                    .setNegativeButton(R.string.btn_text_confirm, null)
                    .create().show();
        }
    };

    public VersionUpdateBroadcast(Activity activity) {
        this.activity = activity;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter("broadcast_version_update");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void unregisterReceiver() {
        if (registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
