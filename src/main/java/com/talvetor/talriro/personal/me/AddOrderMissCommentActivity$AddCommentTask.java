/*
 * Sends the not-attended reason to the server off the UI thread for AddOrderMissCommentActivity.
 * call() passes the prepared CommentReqEntity to the injected server stub. On success the task
 * returns RESULT_OK with the order number to the activity's caller and closes the activity.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

class AddOrderMissCommentActivity$AddCommentTask extends ProgressRoboAsyncTask<String> {


    @Inject
    private ITalriroServerStub mStub;

    private CommentReqEntity entity;
    final AddOrderMissCommentActivity activity;

    protected AddOrderMissCommentActivity$AddCommentTask(AddOrderMissCommentActivity activity, Activity context, CommentReqEntity entity) {
        super(context);
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        mStub.submitComment(entity);
        // No payload is needed, because onSuccess ignores its argument and reads the order number
        // from entity.
        return null;
    }


    @Override
    public void onSuccess(String scoreInfo) {
        // The caller finds the order number under this extra key.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", entity.getOrderNo()));
        activity.finish();
    }
}
