/*
 * Runs the server close call for one consult and user type in the background through
 * ProgressRoboAsyncTask, using that task's progress handling from the plain constructor. It then
 * forwards the outcome to an optional listener after the base class has handled it. The result
 * value is always null because call returns nothing from the server.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

/** Closes a video consult for the given user type; the outcome goes to the listener. */
public class VideoConsultCloseTask extends ProgressRoboAsyncTask<String> {
    @Inject
    ITalriroServerStub mStub;

    private long consultId;
    private int userType;
    private VideoConsultCloseTask$VideoConsultCloseListener listener;

    public VideoConsultCloseTask(Activity activity, long consultId, int userType,
            VideoConsultCloseTask$VideoConsultCloseListener listener) {
        super(activity);
        this.consultId = consultId;
        this.userType = userType;
        this.listener = listener;
    }

    @Override
    public String call() throws Exception {
        // The server call's return value, if any, is not used, and the listener's onSuccess
        // receives null.
        mStub.closeVideoConsult(consultId, userType);
        return null;
    }

    @Override
    protected void onSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base handling runs first, then the listener. A null listener is allowed and just
        // skips the callback.
        super.onSuccess(s);
        if (listener != null) {
            listener.onSuccess(s);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Base exception handling runs before the listener sees the same exception.
        super.onException(e);
        if (listener != null) {
            listener.onException(e);
        }
    }
}
