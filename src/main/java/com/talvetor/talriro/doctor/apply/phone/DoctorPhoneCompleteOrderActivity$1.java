/*
 * Completion-form callback: after the content is submitted it sets RESULT_OK and hands the
 * returned consult id to finishAfterSubmit, which opens the order detail when fromPage is 1.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;

class DoctorPhoneCompleteOrderActivity$1 implements PerfectPhoneConsultContentTask.PerfectPhoneConsultContentListener {
    final DoctorPhoneCompleteOrderActivity activity;

    DoctorPhoneCompleteOrderActivity$1(DoctorPhoneCompleteOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onContentSubmitted(Long consultId) {
        activity.setResult(Activity.RESULT_OK);
        activity.finishAfterSubmit(consultId);
    }
}
