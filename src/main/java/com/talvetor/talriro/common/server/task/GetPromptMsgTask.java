/*
 * Fetches a prompt message for a user and prompt type from the server stub in the background and
 * hands it to an optional listener. The class extends RoboAsyncTask directly. call() runs in the
 * background, and its result or exception is then delivered to onSuccess or onException. Both
 * outcomes run the base handling first and then the matching listener callback.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 获取提示语的task
 */
public class GetPromptMsgTask extends RoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;
    private String promptType;
    private GetPromptMsgTask$GetPrompMsgListener listener;
    private long userId;

    public GetPromptMsgTask(Context activity, long userId, String promptType, GetPromptMsgTask$GetPrompMsgListener listener) {
        super(activity);
        this.userId = userId;
        this.promptType = promptType;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadPromptMsg();
    }

    public String loadPromptMsg() throws OperationFailedException, IOException, JSONException {
        // The stub's string is passed on as is, so a null result reaches the listener's onSuccess
        // as null.
        return mStub.getPromptMessage(userId, promptType);
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        notifySuccess((String) result);
    }

    protected void notifySuccess(String result) throws Exception {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onException(e);
        }
    }
}
