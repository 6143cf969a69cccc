/*
 * Submits the expert consult in the background and decides the next screen from the server's
 * answer. call hands the work to requestSubmit, which posts the params through the activity's
 * injected stub. onSuccess casts the result and passes it to handleResult. handleResult shows a
 * message dialog for status 3. Otherwise it either shows a toast, starts payment, or opens the
 * consulting list, always through callbacks on the owning activity.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

class SubmitExpertConsultActivity$SubmitConsultTask extends ProgressRoboAsyncTask
{
    final SubmitExpertConsultActivity activity;
    private ConsultParams params;

    protected SubmitExpertConsultActivity$SubmitConsultTask(SubmitExpertConsultActivity activity, ConsultParams params)
    {
        super(activity);
        this.activity = activity;
        this.params = params;
    }

    public Object call()
            throws OperationFailedException, IOException, JSONException
    {
        return requestSubmit();
    }

    public SubmitExpertConsultResultEntity requestSubmit()
            throws OperationFailedException, IOException, JSONException
    {
        return activity.mStub.submitExpertConsult(params);
    }

    protected void onSuccess(Object t)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleResult((SubmitExpertConsultResultEntity)t);
    }

    protected void handleResult(SubmitExpertConsultResultEntity entity)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // The base success handling runs first, before any dialog or navigation starts from this
        // result.
        super.onSuccess(entity);
        // Status 3 leaves the next step to the user: showResultDialog repeats the pay-or-list
        // choice only after the user confirms.
        if(entity.status == 3)
            activity.showResultDialog(entity);
        else
        {
            String resultId = entity.consultId;
            // Stored for every non-status-3 result, including the toast case below.
            activity.pendingResult = entity;
            // With an empty payOrderNo only a toast appears and the activity stays on the form;
            // for example payFlag 1 with payOrderNo "" still ends here, not in payment.
            if(StringUtils.isEmpty(entity.payOrderNo))
                ToastUtils.showTopToast(activity, activity.getString(2131165477));
            else
            if(entity.payFlag == 1 && !StringUtils.isEmpty(entity.payOrderNo))
                activity.payConsult(entity);
            else
                activity.openConsultingList(resultId);
        }
    }

    protected void onException(Exception e)
    {
        super.onException(e);
        ExceptionUtils.getErrorMessage(e);
    }
}
