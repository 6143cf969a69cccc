/*
 * Callbacks the send manager fires to listeners: the storage outcome of each enqueued batch, the
 * start, success or failure of each message, and an empty queue.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.List;

public interface OnlineMessageSendManager$SendMessageListener {

    void onMessageSending(OnlineConsultMessage message);

    void onMessagesStored(List<OnlineConsultMessage> messages);

    /**
     * savedMessages is the part of messages that was persisted before the error.
     */
    void onMessagesStoreFailed(Exception e, List<OnlineConsultMessage> messages, List<OnlineConsultMessage> savedMessages);

    void onMessageSent(OnlineConsultMessage message);

    void onMessageSendFailed(Exception e, OnlineConsultMessage message);

    void onQueueEmpty();
}
