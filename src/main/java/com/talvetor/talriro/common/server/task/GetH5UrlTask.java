/*
 * Asks the server stub for a signature string built from a key and an optional type, then hands
 * the key and the result to an optional listener. The class extends RoboAsyncTask directly and
 * does not override onException, so failures never reach the listener.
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

public class GetH5UrlTask extends RoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;
    private GetH5UrlTask$GetH5UrlListener listener;
    private String key;
    private String type;

    public GetH5UrlTask(Context context, String key, GetH5UrlTask$GetH5UrlListener listener) {
        // The three-argument form passes a null type on to buildSignature.
        this(context, key, null, listener);
    }

    public GetH5UrlTask(Context context, String key, String type, GetH5UrlTask$GetH5UrlListener listener) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.key = key;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {

        return loadH5Url();
    }

    public String loadH5Url() throws OperationFailedException, IOException, JSONException {
        return mStub.buildSignature(key, type);
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        notifySuccess((String) result);
    }

    /**
     * listener.onUrl receives this task's key as its first argument and the stub's result as the
     * url.
     */
    protected void notifySuccess(String token) throws Exception {
        super.onSuccess(token);

        if (listener != null) {
            listener.onUrl(key, token);
        }
    }


}
