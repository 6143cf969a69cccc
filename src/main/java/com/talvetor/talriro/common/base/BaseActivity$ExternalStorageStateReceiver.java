/*
 * Storage broadcast receiver for BaseActivity. BaseActivity registers it for four media actions,
 * but only MEDIA_UNMOUNTED brings up the storage dialog; the rest are only logged.
 */
package com.talvetor.talriro.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BaseActivity$ExternalStorageStateReceiver extends BroadcastReceiver
{
    final BaseActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("ExternalStorageStateReceiver", intent.getAction());
        if(intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED"))
            activity.showSDCardInavlidDialog();
    }

    BaseActivity$ExternalStorageStateReceiver(BaseActivity baseactivity)
    {
        super();
        activity = baseactivity;
    }
}
