/*
 * Negative button of the retry dialog: dismisses the dialog and closes the purchase screen without
 * submitting again.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.content.DialogInterface;

class DoctorPhoneBuyActivity$3 implements DialogInterface.OnClickListener {
    final DoctorPhoneBuyActivity activity;

    DoctorPhoneBuyActivity$3(DoctorPhoneBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
