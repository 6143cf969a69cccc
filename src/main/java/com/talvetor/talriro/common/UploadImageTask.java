/*
 * Uploads one image file with a tag through the injected server stub and passes a successful
 * response to the subclass. call() runs uploadFile() in the background, and onSuccess() casts its
 * result and hands it to handleUploadResult(). That method checks the response code again before
 * it calls the abstract onUploaded(). Any failure goes to onException(), which closes a progress
 * dialog that is still showing, re-enables the optional button and shows the error as a toast.
 */
package com.talvetor.talriro.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.google.inject.Inject;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public abstract class UploadImageTask extends RoboAsyncTask {

    private Activity activity;
    private ProgressDialog progressDialog;
    private String filePath;
    private String tag;
    private Button button;

    /**
     * Filled in by RoboGuice injection, not by either constructor; uploadFile() depends on it.
     */
    @Inject
    private ITalriroServerStub mStub;

    protected UploadImageTask(Activity activity, String filePath, String tag, ProgressDialog progressDialog) {
        super(activity);
        this.filePath = filePath;
        this.activity = activity;
        this.tag = tag;
        this.progressDialog = progressDialog;
    }
    /**
     * Same as the four-argument form, plus a button that onException() re-enables; with the other
     * constructor the button stays null.
     */
    protected UploadImageTask(Activity activity, String filePath,String tag, ProgressDialog progressDialog, Button button) {
        super(activity);
        this.filePath = filePath;
        this.activity = activity;
        this.tag = tag;
        this.progressDialog = progressDialog;
        this.button = button;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return uploadFile();
    }

    @Override
    public void onSuccess(Object result) throws Exception {
        handleUploadResult((CaseHistoryUploadImageEntity) result);
    }

    /**
     * Throws OperationFailedException when the file is missing, and again for any response code
     * other than "0", so only a code "0" response is returned.
     */
    public CaseHistoryUploadImageEntity uploadFile() throws OperationFailedException, IOException, JSONException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new OperationFailedException("路径为" + filePath + "的图片不存在");
        }

        CaseHistoryUploadImageEntity result = mStub.uploadCaseHistoryImage(file, tag);

        if (!result.getCode().equals("0")) {
            throw new OperationFailedException("图片上传失败");
        }
        return result;
    }

    /**
     * Runs on the success path: super.onSuccess() first, then a second code check that treats a
     * null code as a failure instead of throwing on it.
     */
    public void handleUploadResult(CaseHistoryUploadImageEntity entity) throws Exception {
        super.onSuccess(entity);

        if (!"0".equals(entity.getCode())) {
            throw new OperationFailedException("图片上传失败");
        }

        onUploaded(entity);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        // The button is re-enabled only when the dialog was still showing; with no dialog, or one
        // already closed, the button is left as it is.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            if(button !=null){
                button.setEnabled(true);
            }
        }

        // The toast is shown for every failure, whether or not a dialog was open.
        ToastUtils.showTopToast(activity, ExceptionUtils.getErrorMessage(e));
    }

    public abstract void onUploaded(CaseHistoryUploadImageEntity entity);
}
