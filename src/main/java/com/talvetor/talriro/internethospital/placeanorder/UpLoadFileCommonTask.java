/*
 * Base task that uploads local image files one by one to a given server path. It hands the URLs,
 * joined with commas, to the subclass's onImagesUploaded. A missing file or an empty URL stops the
 * batch with OperationFailedException. On any exception the error message is shown as a toast.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public abstract class UpLoadFileCommonTask extends ProgressRoboAsyncTask
{

    @Inject
    private ITalriroServerStub mStub;
    private Button submitButton;
    private List<String> imagePaths;
    private Activity activity;
    private ProgressDialog progressDialog;
    private String uploadPath;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return uploadImages();
    }

    @Override
    public void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleUploadResult((List<String>)t);
    }

    protected UpLoadFileCommonTask(Activity activity, List<String> imgePaths, String uploadPath) {
        super(activity);
        this.imagePaths = imgePaths;
        this.activity = activity;
        this.uploadPath = uploadPath;
    }

    /**
     * URLs keep the order of imagePaths. One failed file aborts the whole batch, and the earlier
     * URLs are then discarded. An empty list returns an empty result, which handleUploadResult
     * rejects.
     */
    public List<String> uploadImages() throws OperationFailedException, IOException, JSONException {
        List<String> imgUrls = new ArrayList<String>();
        for(int i = 0;i < imagePaths.size();i++){
            LogUtil.debug("UpLoadFileCommonTask"," resp------>call()上传图片途径 imgPath=" + imagePaths.get(i));
            String url = null;
            File file = new File(imagePaths.get(i));
            // Checking existence first makes a stale path fail with a message naming it, before
            // any upload for that file.
            if(file.exists()) {
                url = mStub.uploadImage(file,uploadPath);
                if(StringUtils.isEmpty(url)){
                    throw new OperationFailedException("图片上传失败");
                }
                imgUrls.add(url);
            }else{
                throw new OperationFailedException("路径为" + imagePaths.get(i) + "的图片不存在");
            }
        }
        return imgUrls;
    }

    /**
     * Joins the URLs with commas and passes the string to onImagesUploaded; a null or empty list
     * throws instead of calling it.
     */
    public void handleUploadResult(List<String> urls) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(urls);
        if(urls != null && urls.size() > 0) {
            LogUtil.debug("UpLoadFileCommonTask", "resp----> onSuccess()  urls.size()== " + urls.size());
            //拼装成URL字符串,以","分隔
            StringBuffer buffer = new StringBuffer();
            for(int i = 0;i < urls.size();i++){
                // The separator is added after every URL except the last, so [u1, u2, u3] becomes
                // "u1,u2,u3" and a single u1 stays "u1".
                if(i == urls.size() - 1){
                    buffer.append(urls.get(i));
                }else{
                    buffer.append(urls.get(i)).append(",");
                }
            }
            onImagesUploaded(buffer.toString());
        }else{
            throw new OperationFailedException("图片上传失败");
        }
    }

    @Override
    protected void onException(Exception exception) {
        super.onException(exception);
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            if(submitButton != null) {
                submitButton.setEnabled(true);
            }
        }

        // The toast text comes from ExceptionUtils.getErrorMessage for every exception, including
        // those thrown by uploadImages with their own message.
        ToastUtils.show(activity, ExceptionUtils.getErrorMessage(exception));
    }

    /**
     * Receives the comma-joined URL string and is called only when at least one URL was returned.
     */
    public abstract void onImagesUploaded(String url);
}
