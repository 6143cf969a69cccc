/*
 * Handles three broadcasts: a push carrying a serialized BaseMessage is handed to MessageManager,
 * boot completion starts ReceiverService, and an XMPP logout broadcast runs a LogoutTask. The
 * injected server stub is passed to MessageManager both for parsing messages and for the logout
 * notification.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.LogoutTask;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.im.echat.ReceiverService;

import roboguice.receiver.RoboBroadcastReceiver;

public class PushMessageReceiver extends RoboBroadcastReceiver {

    @Inject
    ITalriroServerStub mStub;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("PushMessageReceiver", action);
        if ("com.talvetor.talriro.receiver".equals(action)) {
            // A missing extra gives null, passed on unchanged; an extra of another type throws
            // ClassCastException.
            BaseMessage message = (BaseMessage) intent.getSerializableExtra("pushMessage");
            MessageManager.getInstance(context, mStub).parseMessage(message);

        } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            Intent serviceIntent = new Intent(context, ReceiverService.class);
            context.startService(serviceIntent);
        } else if (intent.getAction().equals("broadcast_xmpp_logout")) {
            new LogoutTask(context, null) {
                @Override
                protected void onLogoutComplete(String message) throws PackageManager.NameNotFoundException, OperationFailedException {
                    super.onLogoutComplete(message);

                    // When notifyLogout returns false, the forced-logout text is saved as reason
                    // code 1 through LoginUtils.
                    if (!MessageManager.getInstance(context, mStub).notifyLogout()) {
                        LoginUtils.saveLogoutReason(context, 1, context.getString(R.string.logout_force));
                    }
                }

                @Override
                protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
                    // The task result is cast to String and routed through onLogoutComplete, so
                    // the logout reason logic runs on success.
                    onLogoutComplete((String) o);
                }
            }.execute();
        }
    }
}
