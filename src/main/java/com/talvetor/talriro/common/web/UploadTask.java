/*
 * Upload job for NativeUploadImage. Before it runs, it tells the page the upload has started. call
 * then sends the file through the handler's server stub, and the success or exception hook reports
 * the resulting URL or error text back to the page.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

class UploadTask extends ProgressRoboAsyncTask<String> {

    final NativeUploadImage uploadImage;
    private final String filePath;

    protected UploadTask( NativeUploadImage image, Activity context, String filePath){
        super(context);
        this.uploadImage = image;
        this.filePath = filePath;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        uploadImage.onUploadStart();
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        File file = new File(filePath);
        // Posts the file to "/upload/consultimageandaudio" and uses the URL of the first entry in
        // the response list; get(0) throws on an empty list.
        CaseHistoryUploadImageEntity  entity = uploadImage.mStub.uploadCaseHistoryImage(file, "/upload/consultimageandaudio");
        CaseHistoryUploadImageEntity.Data data = entity.getDataList().get(0);
        return data.getUrl();
    }

    @Override
    protected void onSuccess(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(url);
        uploadImage.onUploadEnd(url, "succ");
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The exception message becomes the status argument of uploadEnd; a null message reaches
        // the page as the text "null".
        uploadImage.onUploadEnd(null, e.getMessage());

    }
}
