/*
 * Submits one evaluation as a task. call() sends the entity through the activity's server stub,
 * and onSuccess() hands the result to handleSubmitResult. That method runs the base success
 * handling, shows a success toast, sets RESULT_OK and closes the activity. Stub exceptions
 * propagate out of call() unchanged.
 */
package com.talvetor.talriro.doctor.consult;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultEvaluateEntity;

import java.io.IOException;

import org.json.JSONException;

class ConsultCommentAddActivity$AddCommentTask extends ProgressRoboAsyncTask {

    final ConsultCommentAddActivity consultActivity;

    private ConsultEvaluateEntity evaluateEntity;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return submitEvaluate();
    }

    @Override
    public void onSuccess(final Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleSubmitResult((String)t);
    }

    protected ConsultCommentAddActivity$AddCommentTask(ConsultCommentAddActivity consultActivity,
            Activity dialogActivity, ConsultEvaluateEntity evaluateEntity) {
        super(dialogActivity);
        this.consultActivity = consultActivity;
        this.evaluateEntity = evaluateEntity;
    }

    public String submitEvaluate() throws OperationFailedException, IOException, JSONException {
        consultActivity.mStub.addConsultComment(evaluateEntity);
        // This is always null, because the outcome is carried only by whether addConsultComment
        // returns or throws.
        return null;
    }

    public void handleSubmitResult(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base success handling runs before the toast and finish.
        super.onSuccess(t);

        ToastUtils.showToast(getActivityContext(), "评价成功！");
        // The result is set before finish so the launching screen receives RESULT_OK.
        consultActivity.setResult(Activity.RESULT_OK);
        consultActivity.finish();
    };

}
