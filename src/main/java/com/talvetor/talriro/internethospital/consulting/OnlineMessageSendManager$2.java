/*
 * Handles the send-task outcome for one queued message, which is the queue head picked by the send
 * handler. It keeps the pending queue and local storage in step with that outcome. On success it
 * deletes the local row and re-dates the messages still waiting. On failure it stores the message
 * with its failed status and drops it from the queue. Both paths post code 1 so the next head goes
 * out, then pass the result to the manager's listeners.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.text.TextUtils;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.Iterator;

class OnlineMessageSendManager$2
        implements OnlineMessageSendTask$OnlineMessageSendListener {
    final OnlineMessageSendManager manager;
    final OnlineConsultMessage queuedMessage;

    OnlineMessageSendManager$2(OnlineMessageSendManager manager, OnlineConsultMessage message) {
        this.manager = manager;
        queuedMessage = message;
    }

    @Override
    public void onSendFailed(Exception e) {
        // Only server-reported failures show a toast with the server's message; other exceptions
        // reach only the listeners.
        if ((e instanceof OperationFailedException)) {
            ToastUtils.showIconToast(manager.context, R.drawable.ic_close,
                    ExceptionUtils.getErrorMessage(e));
        }

        // mark the message as failed and take it out of the send queue
        queuedMessage.setStatus(4);
        manager.storageManager.saveOnlineConsultMessage(queuedMessage);
        synchronized (manager.pendingMessages) {
            manager.pendingMessages.remove(queuedMessage);
        }

        // This is posted directly rather than through scheduleSend. sending is still true at this
        // point, so scheduleSend would post nothing and the queue would stop after a failure.
        manager.sendHandler.sendEmptyMessage(1);
        Iterator iterator = manager.listeners.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            OnlineMessageSendManager$SendMessageListener listener = (OnlineMessageSendManager$SendMessageListener) iterator.next();
            listener.onMessageSendFailed(e, queuedMessage);
        }
    }

    @Override
    public void onSendStarted() {
        // Called from the send task's onPreExecute, before the request runs.
        Iterator iterator = manager.listeners.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            OnlineMessageSendManager$SendMessageListener listener = (OnlineMessageSendManager$SendMessageListener) iterator.next();
            listener.onMessageSending(queuedMessage);
        }
    }

    @Override
    public void onSendSucceeded(final OnlineConsultMessage message) {
        manager.storageManager.deleteOnlineConsultMessage(message.getId());
        synchronized (manager.pendingMessages) {
            // message is the same object as queuedMessage, because the send task hands back the
            // message it was built with, so this removes the queue head.
            manager.pendingMessages.remove(message);
            // shift the datetime of the remaining messages after the sent one
            String sentDateTime = message.getConsultDateTime();
            if (!TextUtils.isEmpty(sentDateTime)) {
                try {
                    long timestamp = DateUtils.parseDateTime(sentDateTime).getTime();
                    // Remaining message i gets the sent time plus i+1 seconds: a sent time T gives
                    // the next two T+1s and T+2s, keeping them ordered after it. If parsing fails,
                    // they keep their times and are not re-saved.
                    for (int i = 0; i < manager.pendingMessages.size(); i++) {
                        manager.pendingMessages.get(i).setConsultDateTime(DateUtils.formatTimestamp(timestamp + (i + 1) * 1000));
                    }
                    manager.storageManager.saveOnlineConsultMessages(manager.pendingMessages);
                } catch (Exception ignored) {
                }
            }
        }
        manager.sendHandler.sendEmptyMessage(1);
        Iterator iterator = manager.listeners.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            OnlineMessageSendManager$SendMessageListener listener = (OnlineMessageSendManager$SendMessageListener) iterator.next();
            listener.onMessageSent(queuedMessage);
        }
    }
}
