/*
 * Carries one enqueued batch back from the storage task into the send manager. Messages that were
 * saved are appended to the shared pending queue under its lock, and a send is scheduled. Every
 * registered listener is then told whether the batch was stored. If storage fails partway, the
 * messages saved before the error are still queued and sent.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.Iterator;
import java.util.List;

/**
 * Storage callback for one enqueued batch; enqueuedMessages is the batch as handed in, passed on to
 * listeners on failure.
 */
class OnlineMessageSendManager$1
        implements OnlineMessageStorageTask$OnlineMessageStorageListener {
    final OnlineMessageSendManager manager;
    final List enqueuedMessages;

    OnlineMessageSendManager$1(OnlineMessageSendManager manager, List messages) {
        this.manager = manager;
        enqueuedMessages = messages;
    }

    @Override
    public void onStored(List<OnlineConsultMessage> messages) {
        // The send handler and the send callbacks also read and change pendingMessages, so every
        // change here holds its monitor.
        synchronized (manager.pendingMessages) {
            manager.pendingMessages.addAll(messages);
        }
        manager.scheduleSend();
        Iterator iterator = manager.listeners.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            OnlineMessageSendManager$SendMessageListener listener = (OnlineMessageSendManager$SendMessageListener) iterator.next();
            listener.onMessagesStored(messages);
        }
    }

    @Override
    public void onStoreFailed(Exception e, List<OnlineConsultMessage> savedMessages) {
        // Example: a three-message batch that fails on its third save arrives here with two saved
        // messages. Those two are queued, and listeners get the full batch of three alongside
        // them.
        if ((savedMessages != null) && (savedMessages.size() > 0)) {
            synchronized (manager.pendingMessages) {
                manager.pendingMessages.addAll(savedMessages);
            }
            manager.scheduleSend();
        }
        Iterator iterator = manager.listeners.iterator();
        for (;;) {
            if (!iterator.hasNext()) {
                return;
            }
            OnlineMessageSendManager$SendMessageListener listener = (OnlineMessageSendManager$SendMessageListener) iterator.next();
            listener.onMessagesStoreFailed(e, enqueuedMessages, savedMessages);
        }
    }
}
