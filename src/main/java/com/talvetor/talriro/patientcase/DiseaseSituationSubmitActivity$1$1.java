/*
 * Handles the end of one image upload: each URL the server returns is appended to the activity's
 * shared uploadedUrls buffer with a trailing comma. It then posts an empty message to
 * uploadHandler, so the handler goes on to the next image or to the final submit.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.talvetor.talriro.common.UploadImageTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;

import java.util.List;

class DiseaseSituationSubmitActivity$1$1 extends UploadImageTask {
    final DiseaseSituationSubmitActivity$1 handler;

    DiseaseSituationSubmitActivity$1$1(DiseaseSituationSubmitActivity$1 handler, Activity context,
            String imageUrl, String bizUrl, ProgressDialog progressDialog, Button retry) {
        super(context, imageUrl, bizUrl, progressDialog, retry);
        this.handler = handler;
    }

    @Override
    public void onUploaded(CaseHistoryUploadImageEntity data) {
        List<CaseHistoryUploadImageEntity.Data> dataList = data.data;
        for (int i = 0; i < dataList.size(); i++) {
            String url = dataList.get(i).url;
            handler.activity.uploadedUrls.append(url).append(",");
        }
        // Without this message the upload chain stops and the case is never sent.
        handler.activity.uploadHandler.sendEmptyMessage(0);
    }
}
