/*
 * Callback for the URL lookup started from the profile dialog; it opens the returned page in
 * WebShareAcvtiity and waits for a result.
 */
package com.talvetor.talriro.doctor.apply.image;

import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

class DoctorImageHomeActivity$1$1 implements GetH5UrlTask$GetH5UrlListener {
   final DoctorImageHomeActivity$1 clickListener;

   DoctorImageHomeActivity$1$1(DoctorImageHomeActivity$1 clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onUrl(String key, String url) {
      // The key argument is not used. Only the url is passed on, with request code 10 and the
      // fixed false and 0 arguments.
      this.clickListener.activity.startActivityForResult(WebShareAcvtiity.createIntent(this.clickListener.activity, url, false, 0), 10);
   }
}
