package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;

import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues outgoing messages of one consult: each batch is first stored locally, then sent one at a
 * time in list order, the head staying in the queue until its send finishes.
 */
public class OnlineMessageSendManager {

    // one manager per consult; removed again once its queue runs empty
    static Map<Long, OnlineMessageSendManager> instances = new HashMap<Long, OnlineMessageSendManager>();

    Context context;
    long consultId;

    List<OnlineMessageSendManager$SendMessageListener> listeners = new ArrayList<OnlineMessageSendManager$SendMessageListener>();
    List<OnlineConsultMessage> pendingMessages = new ArrayList<OnlineConsultMessage>();
    OnlineMessageSendManager$SendHandler sendHandler;
    // the queue head is on its way to the server; its send callbacks post code 1 again
    boolean sending;

    StorageManager storageManager;

    private OnlineMessageSendManager(Context context, long consultId) {
        this.context = context;
        this.consultId = consultId;
        this.sendHandler = new OnlineMessageSendManager$SendHandler(this);
        storageManager = StorageManager.getInstance(context);
    }

    /**
     * A later call with a non-null context replaces the stored context; a null context keeps the
     * old one.
     */
    public static OnlineMessageSendManager getInstance(Context context, long consultId) {
        OnlineMessageSendManager instance = instances.get(consultId);
        if (instance == null) {
            instance = new OnlineMessageSendManager(context, consultId);
            instances.put(consultId, instance);
        } else if (context != null) {
            instance.setContext(context);
        }
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void addListener(OnlineMessageSendManager$SendMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnlineMessageSendManager$SendMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null or empty input is ignored, so no storage task runs and no listener is called.
     */
    public void enqueueMessages(List<OnlineConsultMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        storeMessages(messages);
    }

    private void storeMessages(List<OnlineConsultMessage> messages) {
        OnlineMessageStorageTask storageTask = new OnlineMessageStorageTask(context, messages, new OnlineMessageSendManager$1(this, messages));
        storageTask.execute();
    }

    /**
     * Message code 1 means "send the queue head"; the check keeps at most one such request
     * waiting and none while the head is being sent, so a second batch does not start a parallel send.
     */
    final void scheduleSend() {
        if (!sending && !sendHandler.hasMessages(1)) {
            sendHandler.sendEmptyMessage(1);
        }
    }

    void sendMessage(OnlineConsultMessage message) {
        OnlineMessageSendTask task = new OnlineMessageSendTask(context, message.getConsultId(), message, new OnlineMessageSendManager$2(this, message));
        task.execute();
    }
}
