/*
 * Callback for the H5 URL lookup started by a report row click. It opens the web share screen from
 * the activity that the click listener holds, passing it the share URL it receives.
 */
package com.talvetor.talriro.patientcase;

import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

class DiseaseCaseDetailActivity$1$1 implements GetH5UrlTask$GetH5UrlListener {
    final DiseaseCaseDetailActivity$1 clickListener;

    DiseaseCaseDetailActivity$1$1(DiseaseCaseDetailActivity$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onUrl(String h5Url, String shareUrl) {
        clickListener.activity.startActivity(
                WebShareAcvtiity.createIntent(clickListener.activity, shareUrl, false, 0));
    }
}
