/*
 * Each message handles one step through the activity's imageUrls list, and handledCount picks the
 * next entry. A network URL is copied straight into uploadedUrls. Any other entry goes to an
 * upload task, whose callback posts the next message. Once every entry is handled, the
 * comma-joined buffer is passed to the submit task.
 */
package com.talvetor.talriro.patientcase;

import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

/**
 * Uploads the local images one at a time, then submits the case.
 */
class DiseaseSituationSubmitActivity$1 extends Handler {
    final DiseaseSituationSubmitActivity activity;
    int handledCount = 0;

    DiseaseSituationSubmitActivity$1(DiseaseSituationSubmitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Post-increment: with two images, messages one and two handle indices 0 and 1, and the
        // third message starts the submit.
        if (handledCount++ < activity.imageUrls.size()) {
            String url = activity.imageUrls.get(handledCount - 1);
            if (URLUtil.isNetworkUrl(url)) {
                activity.uploadedUrls.append(url).append(",");
                activity.uploadHandler.sendEmptyMessage(0);
            } else {
                new DiseaseSituationSubmitActivity$1$1(this, activity, activity.imageUrls.get(handledCount - 1),
                        "/upload/patientmedical", activity.progressDialog, null).execute();
            }
        } else {
            DiseaseSituationSubmitActivity$SendDiseaseSituationTask sendTask = new DiseaseSituationSubmitActivity$SendDiseaseSituationTask(activity, activity,
                    activity.dossierId, activity.orderNo, activity.diseaseId, activity.diseaseName,
                    activity.description, activity.uploadedUrls.toString());
            sendTask.execute();
        }
    }
}
