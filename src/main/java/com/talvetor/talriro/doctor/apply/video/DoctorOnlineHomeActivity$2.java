/*
 * Handles the confirm button of the incomplete-profile dialog by asking GetH5UrlTask for the
 * "user-verify" page address; DoctorOnlineHomeActivity$2$1 then opens that page.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.view.View;

import com.talvetor.talriro.common.server.task.GetH5UrlTask;

class DoctorOnlineHomeActivity$2 implements View.OnClickListener {
    final DoctorOnlineHomeActivity activity;

    DoctorOnlineHomeActivity$2(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        new GetH5UrlTask(this.activity, "user-verify", new DoctorOnlineHomeActivity$2$1(this)).execute();
    }
}
