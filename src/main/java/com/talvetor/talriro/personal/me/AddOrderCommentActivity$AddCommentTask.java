/*
 * Submits a finished comment request for AddOrderCommentActivity through the activity's server
 * stub. On success it returns the order number to the calling screen, shows a confirmation toast
 * and closes the activity. call performs the request and onSuccess handles the outcome; both go
 * through the helper methods below.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class AddOrderCommentActivity$AddCommentTask extends ProgressRoboAsyncTask<String> {
    final AddOrderCommentActivity activity;
    private CommentReqEntity request;

    protected AddOrderCommentActivity$AddCommentTask(AddOrderCommentActivity activity, Activity act,
            CommentReqEntity reqInfo) {
        super(act);
        this.activity = activity;
        request = reqInfo;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return sendComment();
    }

    @Override
    public void onSuccess(String result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(result);
    }

    /**
     * The stub call's outcome is not kept; null is returned and the success path never reads it. A
     * failure shows up only as one of the declared exceptions.
     */
    public String sendComment() throws OperationFailedException, IOException, JSONException {
        activity.mStub.submitComment(request);
        return null;
    }

    public void handleResult(String result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base class gets its success handling first, before the activity sets its result and
        // finishes.
        super.onSuccess(result);
        // The caller reads the order id under this extra key.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                "com.talvetor.talriro.extra.ORDER_ID",
                request.getOrderNo()));
        ToastUtils.showTopToast(context, "分享就医经验成功");
        // finish comes last, so the result and toast are already in place when the screen closes.
        activity.finish();
    }
}
