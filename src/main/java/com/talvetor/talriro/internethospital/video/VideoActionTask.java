/*
 * Sends one treatment action for a video to the server on a background thread and reports the
 * result to an optional listener. call runs doAction through the injected stub. On success the
 * returned string goes through notifySuccess, which runs the base handler before the listener. Any
 * thrown exception reaches onException, which runs the base handler and then the listener's
 * onError.
 */
package com.talvetor.talriro.internethospital.video;

import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class VideoActionTask extends RoboAsyncTask {

    @Inject
    ITalriroServerStub mStub;
    private Long videoId;
    private int actionType;
    private VideoActionTask$VideoActionListener listener;


    @Override
    public Object call() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        return doAction();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        notifySuccess((String) o);
    }

    public String doAction() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        // Unboxing videoId throws if it is null, and that exception is routed to onException just
        // like a server failure.
        return mStub.sendTreatmentAction(videoId.longValue(), actionType);
    }

    protected void notifySuccess(String token) throws Exception {
        super.onSuccess(token);
        if (listener != null) {
            listener.onSuccess(token);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    protected VideoActionTask() {
        super(null);
    }


}
