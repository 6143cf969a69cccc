/*
 * Receives external-storage broadcasts for a BaseAppCompatActivity and has it show the
 * storage-invalid dialog when media is unmounted.
 */
package com.talvetor.talriro.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听外部存储的状态，sd卡卸载时弹对话框提示用户
 */
class AppCompatExternalStorageStateReceiver extends BroadcastReceiver {
    final BaseAppCompatActivity activity;

    AppCompatExternalStorageStateReceiver(BaseAppCompatActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.d("ExternalStorageStateReceiver", intent.getAction());
        // Mounted, removed and bad-removal broadcasts are only logged and show no dialog.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            activity.showSDCardInavlidDialog();
        }
    }

}
