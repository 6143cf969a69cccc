package com.talvetor.talriro.patientcase;

import android.app.Activity;

import com.talvetor.talriro.common.utils.ToastUtils;

/**
 * Submit callback: on success it shows a toast and returns RESULT_OK so the caller reloads.
 * Failures are ignored and the screen stays open.
 */
class DiseaseCaseModifyDiagnoseActivity$1
        implements DiseaseCaseModifySubmitTask.DiseaseCaseModifySubmitListener {

    DiseaseCaseModifyDiagnoseActivity$1(DiseaseCaseModifyDiagnoseActivity modifyDiagnoseActivity) {
        activity = modifyDiagnoseActivity;
    }

    @Override
    public void onSubmitSucceeded(String dossierId) {
        ToastUtils.showTopToast(activity, "提交成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onSubmitFailed(Exception ex) {
    }

    final DiseaseCaseModifyDiagnoseActivity activity;
}
