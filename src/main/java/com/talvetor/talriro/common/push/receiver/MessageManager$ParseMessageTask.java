/*
 * Runs handleMessage for one pushed message in the background, then routes the message once that
 * finishes. On success, onParsed sends the message to placeholder loading, listener dispatch, a
 * status update or a system notification. If handleMessage throws, onException still offers the
 * message to listeners and shows a notification when none handles it, but the base message has not
 * been saved. The Boolean result is always true and carries no information.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.dao.BaseMessage;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class MessageManager$ParseMessageTask extends RoboAsyncTask<Boolean> {

    private BaseMessage message;

    final MessageManager manager;

    protected MessageManager$ParseMessageTask(MessageManager manager, Context context, BaseMessage message) {

        super(context);
        this.manager = manager;
        this.message = message;
    }

    @Override
    public Boolean call() throws OperationFailedException, IOException,
            JSONException {
        return parseInBackground();
    }

    @Override
    protected void onSuccess(Boolean result) throws Exception {
        onParsed(result);
    }

    public Boolean parseInBackground() throws OperationFailedException, IOException,
            JSONException {
        manager.handleMessage(message);
        return true;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // This is reached when a handler in handleMessage lets a server, parse or decode failure
        // escape, for example a failing doctor lookup for type 18.
        if (!manager.dispatchToListeners(message)) {
            manager.showNotification(MessageManager.context, message);
        }
    }

    protected void onParsed(Boolean param) throws Exception {
        super.onSuccess(param);

        // These branches compare the type after handleMessage may have rewritten it, so a push
        // that arrived as 16 or 20 is seen here as 15 and falls to the last branch.
        if (message.getTransferType() == 10001) {
            manager.fillPlaceholder(message);
        } else if (message.getTransferType() == 28) {
            if (!manager.dispatchToListeners(message))
                manager.updateMessageStatus(message);
        } else if (message.getTransferType() == 7) {
            // For this type the notification is shown even when a listener handled the message;
            // the final branch notifies only when no listener returned true.
            manager.dispatchToListeners(message);
            manager.showNotification(MessageManager.context, message);
        } else if (message.getTransferType() == 18) {
            manager.dispatchToListeners(message);
            manager.showNotification(MessageManager.context, message);
        } else {
            if (!manager.dispatchToListeners(message)) {
                manager.showNotification(MessageManager.context, message);
            }
        }
    }
}
