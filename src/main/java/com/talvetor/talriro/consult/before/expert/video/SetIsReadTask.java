package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

/** Marks a video consult order as read by the patient (user type 0), without a progress dialog. */
public class SetIsReadTask extends ProgressRoboAsyncTask<Boolean> {
    @Inject
    ITalriroServerStub mStub;

    private long orderId;

    public SetIsReadTask(Activity activity, long orderId) {
        super(activity, false, false);
        this.orderId = orderId;
    }

    @Override
    public Boolean call() throws Exception {
        return mStub.setVideoRead(orderId, 0);
    }
}
