/*
 * Runs in the background, uploads any local images for the report and recipe sections of a case
 * record, and then sends all the edited sections in one createOrderNo call. The three edit screens
 * each fill only their own constructor slots and leave the rest null. call runs uploadAndSubmit
 * off the UI thread. The base class then routes the outcome to onSuccess or onException, which
 * pass it on to the listener after the base handling. Image lists are turned into encoded URL
 * strings before the final call. Because of this, one failed upload aborts the whole submit.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.URLUtil;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.UploadImageFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 诊疗信息修改 - 提交修改诊疗信息
 *
 */
public class DiseaseCaseModifySubmitTask extends ProgressRoboAsyncTask {

    /**
     * A null field means that section is not part of this edit and is passed to the server as
     * null.
     */
    private String dossierId;
    private String patientId;
    private String extraTextOne;
    private String extraTextTwo;
    private String enjoinText;
    private String reportDesc;
    private List<String> reportPicPaths;
    private String recipeDesc;
    private List<String> recipePicPaths;

    /**
     * The injected server stub is used both for each image upload and for the final submit.
     */
    @Inject
    private ITalriroServerStub mStub;
    /**
     * Every local image upload is sent to this same server path.
     */
    private String uploadPath = "/upload/patientmedical";

    private DiseaseCaseModifySubmitListener listener;

    /**
     * Runs on the background thread. Whatever uploadAndSubmit returns, or throws, is what the base
     * class hands to onSuccess or onException.
     */
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return uploadAndSubmit();
    }

    /**
     * uploadAndSubmit returns null, so the cast yields null and listeners receive a null response.
     */
    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult((String) o);
    }

    /**
     * The arguments are positional and several share the type String, so callers must keep this
     * exact order: record id, patient id, two extra texts, orders, report text and photos, recipe
     * text and photos, listener.
     */
    protected DiseaseCaseModifySubmitTask(Activity acitvity,
                                          String dossierId, String patientId,
                                          String extraTextOne, String extraTextTwo, String enjoinText,
                                          String reportDesc, List<String> reportPicPaths,
                                          String recipeDesc, List<String> recipePicPaths,
                                          DiseaseCaseModifySubmitListener listener) {
        super(acitvity);
        this.dossierId = dossierId;
        this.patientId = patientId;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
        this.enjoinText = enjoinText;
        this.reportDesc = reportDesc;
        this.reportPicPaths = reportPicPaths;
        this.recipeDesc = recipeDesc;
        this.recipePicPaths = recipePicPaths;

        this.listener = listener;
    }

    /**
     * Handles report images first, then recipe images, and calls createOrderNo only after both
     * finish. A failure in either list throws before the submit. Report images already uploaded by
     * then stay on the server, but the record is not changed.
     */
    public String uploadAndSubmit() throws OperationFailedException, IOException, JSONException {
        // A null list leaves the string null, marking the section as not sent. An empty list gives
        // an empty string, so the server is told the photos were cleared.
        String reportPicStr = null;
        if(reportPicPaths != null) {
            if (reportPicPaths.size() > 0) {
                List<String> reportPics = new ArrayList<String>();
                for (int i = 0; i < reportPicPaths.size(); i++) {
                    String path = reportPicPaths.get(i);
                    // Paths that are already network URLs are photos the record had before and are
                    // kept without uploading.
                    if (URLUtil.isNetworkUrl(path)) {
                        reportPics.add(path);
                    } else {
                        File file = new File(path);
                        CaseHistoryUploadImageEntity uploadImageEntity;
                        if (file.exists()) {
                            // Any exception from the upload, including the non-zero result code
                            // thrown just inside, is turned into the same generic upload failure.
                            try {
                                uploadImageEntity = mStub.uploadCaseHistoryImage(file, uploadPath);
                                if (!"0".equals(uploadImageEntity.getCode())) {
                                    throw new OperationFailedException("图片上传失败");
                                }
                            } catch (Exception e) {
                                throw new OperationFailedException("图片上传失败");
                            }
                            // One upload can return several URLs. All of them are appended in
                            // order, so the result keeps the order of the input paths.
                            List<CaseHistoryUploadImageEntity.Data> datas = uploadImageEntity.dataList;
                            for (int j = 0; j < datas.size(); j++) {
                                reportPics.add(datas.get(j).url);
                            }
                        } else {
                            // A local path whose file is gone aborts the whole submit, with the
                            // path in the message.
                            throw new OperationFailedException("路径为" + path
                                    + "的图片不存在");
                        }
                    }
                }
                // For example, one network URL followed by one local file whose upload returns one
                // URL gives two URLs, which UploadImageFormat encodes into one string.
                reportPicStr = UploadImageFormat.formatImageUrls(reportPics);
            } else {
                reportPicStr = "";
            }
        }

        // Uses the same rules as the report list: null stays null, empty becomes an empty string,
        // and URLs are kept while local files are uploaded.
        String recipePicStr = null;
        if (recipePicPaths != null) {
            if (recipePicPaths.size() > 0) {
                List<String> recipePics = new ArrayList<String>();
                for (int i = 0; i < recipePicPaths.size(); i++) {
                    String path = recipePicPaths.get(i);
                    if (URLUtil.isNetworkUrl(path)) {
                        recipePics.add(path);
                    } else {
                        File file = new File(path);
                        CaseHistoryUploadImageEntity uploadImageEntity;
                        if (file.exists()) {
                            try {
                                uploadImageEntity = mStub.uploadCaseHistoryImage(file, uploadPath);
                                if (!"0".equals(uploadImageEntity.getCode())) {
                                    throw new OperationFailedException("图片上传失败");
                                }
                            } catch (Exception e) {
                                throw new OperationFailedException("图片上传失败");
                            }
                            List<CaseHistoryUploadImageEntity.Data> datas = uploadImageEntity.dataList;
                            for (int j = 0; j < datas.size(); j++) {
                                recipePics.add(datas.get(j).url);
                            }
                        } else {
                            throw new OperationFailedException("路径为" + path
                                    + "的图片不存在");
                        }
                    }
                }
                recipePicStr = UploadImageFormat.formatImageUrls(recipePics);
            } else {
                recipePicStr = "";
            }
        }

        // Sends every section at once. The sections this screen does not edit are null, and the
        // encoded photo strings replace the raw path lists.
        mStub.createOrderNo(dossierId, patientId,
                extraTextOne, extraTextTwo, enjoinText, reportDesc,
                reportPicStr, recipeDesc, recipePicStr);

        // There is no server response to pass on, so the success callback always receives null.
        return null;
    }

    /**
     * The base class's success handling runs before the listener. The listener may finish the
     * activity, so the base handling has already happened when that occurs.
     */
    protected void deliverResult(String result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);

        if (listener != null) listener.onSubmitSucceeded(result);
    }

    /**
     * Upload failures, missing files and errors from createOrderNo all arrive here, after the base
     * class's exception handling.
     */
    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) listener.onSubmitFailed(e);
    }

    /**
     * Callers implement this interface to learn the outcome. onSubmitSucceeded gets the value
     * returned by uploadAndSubmit.
     */
    public interface DiseaseCaseModifySubmitListener {
        public void onSubmitSucceeded(String response);
        public void onSubmitFailed(Exception e);
    }
}
