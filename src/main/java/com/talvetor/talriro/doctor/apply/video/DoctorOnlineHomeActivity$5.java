/*
 * Button listener for the verify dialog shown on older platform versions; it only closes the
 * dialog and starts no further action.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.DialogInterface;

class DoctorOnlineHomeActivity$5 implements DialogInterface.OnClickListener {
    final DoctorOnlineHomeActivity activity;

    DoctorOnlineHomeActivity$5(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
