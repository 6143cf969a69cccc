/*
 * Receives the submit outcome for the purchase screen: a failure with code 2 offers a retry
 * dialog, and a success stores the result and then continues to payment or to the completion form.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

class DoctorPhoneBuyActivity$2 implements SubmitePhoneConsultTask.SubmitePhoneConsultListener {
    final DoctorPhoneBuyActivity activity;

    DoctorPhoneBuyActivity$2(DoctorPhoneBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        OperationFailedException ex = (OperationFailedException) e;
        if (ex.getCode() == 2) { // 可重试
            activity.showRetryDialog(e.getMessage());
        }
    }

    @Override
    public void onConsultSubmitted(SubmitePhoneConsultResultEntity result) {
        // Must come before proceedAfterSubmit, which reads submitResult.
        activity.submitResult = result;
        activity.proceedAfterSubmit();
    }
}
