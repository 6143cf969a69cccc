/*
 * Sends one queued message to the server in a RoboAsyncTask and reports back through the send
 * listener. The request carries the consult id plus the message's text and images. On success, the
 * server's reply id and, when present, its datetime are copied onto the local message object. That
 * local object is what the listener receives, so callers can match it against their queue.
 * Exceptions and interruptions are both reported as a send failure.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class OnlineMessageSendTask extends RoboAsyncTask<OnlineConsultMessage> {

    @Inject
    private ITalriroServerStub mStub;

    private long consultId;
    private OnlineConsultMessage message;

    private OnlineMessageSendTask$OnlineMessageSendListener listener;

    public OnlineMessageSendTask(Context context, long consultId, OnlineConsultMessage message, OnlineMessageSendTask$OnlineMessageSendListener listener) {
        super(context);
        this.consultId = consultId;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        if (listener != null) {
            listener.onSendStarted();
        }
    }

    @Override
    public OnlineConsultMessage call() throws OperationFailedException, IOException, JSONException {
        return doSend();
    }

    /**
     * Reached through call on the task's background thread. The returned message is the server's
     * copy, not the local one.
     */
    public OnlineConsultMessage doSend() throws OperationFailedException, IOException, JSONException {
        return mStub.getOnlineConsultMessage(consultId, message.getText(), message.getImages());
    }

    @Override
    protected void onSuccess(OnlineConsultMessage message) throws Exception {
        handleSuccess(message);
    }

    /**
     * replyMessage only supplies fields; the listener gets this task's own message, so its
     * identity and local id stay intact.
     */
    protected void handleSuccess(OnlineConsultMessage replyMessage) throws Exception {
        super.onSuccess(replyMessage);
        // mark as sent
        message.setStatus(5);
        message.setConsultReplyId(replyMessage.getConsultReplyId());
        // Without a reply datetime, the datetime assigned at storage time is kept.
        if (!TextUtils.isEmpty(replyMessage.getConsultDateTime())) {
            // replace the datetime with the one from the reply
            message.setConsultDateTime(replyMessage.getConsultDateTime());
        }
        if (listener != null) {
            listener.onSendSucceeded(message);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onSendFailed(e);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        if (listener != null) {
            listener.onSendFailed(e);
        }
    }
}
