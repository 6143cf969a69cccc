/*
 * Receives external-storage broadcasts for a BaseFragmentActivity and has it show the
 * storage-invalid dialog when media is unmounted.
 */
package com.talvetor.talriro.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FragmentExternalStorageStateReceiver extends BroadcastReceiver {
    final BaseFragmentActivity mActivity;

    FragmentExternalStorageStateReceiver(BaseFragmentActivity act) {
        mActivity = act;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.d("ExternalStorageStateReceiver", intent.getAction());
        // Mounted, removed and bad-removal broadcasts are only logged and show no dialog.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            mActivity.showSDCardInavlidDialog();
        }
    }

}
