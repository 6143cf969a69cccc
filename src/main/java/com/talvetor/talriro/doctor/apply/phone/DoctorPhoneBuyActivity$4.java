/*
 * Positive button of the retry dialog: submits the consult again with the extra flag false, then
 * dismisses the dialog.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.content.DialogInterface;

class DoctorPhoneBuyActivity$4 implements DialogInterface.OnClickListener {
    final DoctorPhoneBuyActivity activity;

    DoctorPhoneBuyActivity$4(DoctorPhoneBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitConsult(false);
        dialog.dismiss();
    }
}
