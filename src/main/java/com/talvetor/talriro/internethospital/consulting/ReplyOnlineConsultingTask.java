/*
 * Sends one reply for a consult through the server stub, built on ProgressRoboAsyncTask. It passes
 * the server's message, or the exception, to a listener when one is set.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.io.IOException;

import org.json.JSONException;

public class ReplyOnlineConsultingTask extends ProgressRoboAsyncTask<OnlineConsultMessage> {

    private long consultId;
    private String content;
    private String images;

    @Inject
    private ITalriroServerStub mStub;

    private ReplyOnlineConsultingTask$ReplyOnlineConsultingListener listener;

    protected ReplyOnlineConsultingTask() {
        super(null, false);
    }

    @Override
    public OnlineConsultMessage call() throws OperationFailedException, IOException, JSONException {
        return sendReply();
    }

    @Override
    protected void onSuccess(OnlineConsultMessage message) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleReply(message);
    }

    /**
     * The same server call the send task uses, fed from this task's consultId, content and images
     * fields.
     */
    public OnlineConsultMessage sendReply() throws OperationFailedException, IOException, JSONException {
        return mStub.getOnlineConsultMessage(consultId, content, images);
    }

    protected void handleReply(OnlineConsultMessage message) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The superclass success handling runs before the listener is told.
        super.onSuccess(message);
        if (listener != null) {
            listener.onReplySucceeded(message);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The exception goes to the listener unchanged, whereas the storage task replaces its
        // exception with a new one.
        super.onException(e);
        if (listener != null) {
            listener.onReplyFailed(e);
        }
    }
}
