/*
 * Serves each code-1 request on the handler's thread. It reads the queue head without removing it,
 * marks the manager as sending and starts that send, so messages go out one at a time in order.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.os.Handler;
import android.os.Message;

import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.Iterator;

class OnlineMessageSendManager$SendHandler
        extends Handler {
    final OnlineMessageSendManager manager;

    OnlineMessageSendManager$SendHandler(OnlineMessageSendManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        OnlineConsultMessage pending = null;
        synchronized (manager.pendingMessages) {
            if (manager.pendingMessages.size() > 0) {
                pending = manager.pendingMessages.get(0);
            }
        }
        // sending stays true until a send callback posts code 1 and this runs again.
        manager.sending = pending != null;
        if (pending != null) {
            manager.sendMessage(pending);
        } else {
            // empty queue
            manager.sendHandler.removeMessages(1);
            // With an empty queue the manager unregisters itself, so a later getInstance for this
            // consult builds a new manager.
            OnlineMessageSendManager.instances.remove(manager.consultId);
            Iterator<OnlineMessageSendManager$SendMessageListener> iterator = manager.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onQueueEmpty();
            }
        }
    }
}
