package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.talvetor.talriro.home.HomeActivity;

/**
 * While its screen is in front, takes the server's "version too low" answer that the server layer
 * broadcasts as "broadcast_version_update" to the home screen, which asks for the update.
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
            // -4, -96 and -97 all mean the version is too low: the home screen asks for the update
            activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("errorCode", -4)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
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
