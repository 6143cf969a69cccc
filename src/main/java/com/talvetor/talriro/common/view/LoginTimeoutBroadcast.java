/*
 * Ties an activity to the "broadcast_login_timeout" broadcast. After registerReceiver, each such
 * broadcast carrying pending server data starts a LogoutTask, and when it finishes the user is
 * sent to HomeActivity (code -4) or shown a blocking error dialog whose OK button also goes home.
 * registerReceiver and unregisterReceiver must be called in pairs on the same activity, since both
 * act on the single receiver instance held here.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.LogoutTask;
import com.talvetor.talriro.home.HomeActivity;

public class LoginTimeoutBroadcast {

    Activity activity;
    final ITalriroServerStub serverStub;
    private MessageManager messageManager;
    /**
     * Created once per instance, so the receiver passed to unregisterReceiver is the same object
     * that was registered.
     */
    private final XMPPLogoutReceiver receiver = new XMPPLogoutReceiver(this);

    public LoginTimeoutBroadcast(Activity activity, ITalriroServerStub serverStub) {
        this.activity = activity;
        this.serverStub = serverStub;
        messageManager = MessageManager.getInstance(this.activity, this.serverStub);
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_timeout");
        // Android 13 and later take an export flag for runtime-registered receivers;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregisterReceiver() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // call this only after registerReceiver.
        activity.unregisterReceiver(this.receiver);
    }

    public void showErrorDialog(String errorMsg) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // The dialog cannot be cancelled with back or an outside tap, so OK is the only way out,
        // and it always navigates home with error code -2.
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.error)
                .setMessage(errorMsg)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateHome(-2);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    private void navigateHome(int code) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so the
        // user lands back on that screen instead of stacking a new one above the current page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // HomeActivity receives the reason as the "errorCode" extra: -2 after the error dialog, or
        // the broadcast's own code when it is -4.
        intent.putExtra("errorCode", code);
        activity.startActivity(intent);
    }

    class XMPPLogoutReceiver extends BroadcastReceiver {
        final LoginTimeoutBroadcast broadcast;

        public XMPPLogoutReceiver(LoginTimeoutBroadcast loginTimeoutBroadcast) {
            this.broadcast = loginTimeoutBroadcast;
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d("LoginTimeoutBroadcast", intent.getAction());
            if (intent.getAction().equals("broadcast_login_timeout")) {
                final String message = intent.getStringExtra("message");
                // Falls back to -1 when the broadcast has no "code" extra, which leads to the
                // error-dialog path.
                final int code = intent.getIntExtra("code", -1);
                // Without pending data on the server stub, the broadcast is only logged and
                // nothing is shown.
                if (serverStub.hasPendingData()) {
                    new LogoutTask(activity, null) {
                        @Override
                        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
                            // The task's result is cast to String and passed to onLogoutComplete,
                            // so both success paths end in the same navigation logic.
                            onLogoutComplete((String) o);
                        }

                        @Override
                        protected void onLogoutComplete(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
                            // The base class's completion handling runs before any navigation
                            // below.
                            super.onLogoutComplete(result);
                            // No dialog or navigation happens once the activity is finishing,
                            // because a dialog cannot be shown on a window that is going away.
                            if (!activity.isFinishing()) {
                                if (code == -4) {
                                    navigateHome(code);
                                } else showErrorDialog(message);
                            }
                        }

                        @Override
                        protected void onException(Exception e) {
                            // If the logout fails, the error message is still shown, but this path
                            // does not check whether the activity is finishing.
                            showErrorDialog(message);
                        }
                    }.execute();
                } else Log.d("LoginTimeoutBroadcast", "broadcast_login_timeout" + message + code);
            }
        }
    }

}
