/*
 * Opens the web page whose address GetH5UrlTask returned for the profile-verification click.
 */
package com.talvetor.talriro.doctor.apply.video;

import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

class DoctorOnlineHomeActivity$2$1 implements GetH5UrlTask$GetH5UrlListener {
    final DoctorOnlineHomeActivity$2 clickListener;

    DoctorOnlineHomeActivity$2$1(DoctorOnlineHomeActivity$2 click) {
        this.clickListener = click;
    }

    @Override // com.talvetor.talriro.common.server.task.GetH5UrlTask.GetH5UrlListener
    public void onUrl(String key, String value) {
        // Only the value is used as the address and the key is ignored; the page is started for a
        // result with request code 10.
        this.clickListener.activity.startActivityForResult(WebShareAcvtiity.createIntent(this.clickListener.activity, value, false, 0), 10);
    }
}
