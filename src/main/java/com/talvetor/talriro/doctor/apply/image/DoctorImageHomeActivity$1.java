/*
 * Click handler given to the profile-completion dialog. It starts a GetH5UrlTask for the
 * "user-verify" key, and DoctorImageHomeActivity$1$1 handles the returned URL.
 */
package com.talvetor.talriro.doctor.apply.image;

import android.view.View;

import com.talvetor.talriro.common.server.task.GetH5UrlTask;

class DoctorImageHomeActivity$1 implements View.OnClickListener {
   final DoctorImageHomeActivity activity;

   DoctorImageHomeActivity$1(DoctorImageHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      (new GetH5UrlTask(this.activity, "user-verify", new DoctorImageHomeActivity$1$1(this))).execute();
   }
}
