/*
 * Uploads consultation images, then submits a phone consult's text content together with the
 * uploaded file URLs. uploadFile takes one image path, sends it to the stub's image upload
 * endpoint and wraps the first returned data item in a FileUploadResult. afterUpload receives the
 * list of such results and passes it to submitContent. submitContent joins the URLs into one
 * comma-separated string and calls the stub's fillPhoneConsultInfo. The Long it returns flows
 * through onSuccess and deliverResult to the listener, and exceptions go to the base handling and
 * then to the listener's onError.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.FileUploadResult;
import com.talvetor.talriro.common.base.UploadProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class PerfectPhoneConsultContentTask extends UploadProgressRoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;

    private long doctorId;
    private int consultType;
    private String content;
    private String remark;
    private PerfectPhoneConsultContentListener listener;

    public PerfectPhoneConsultContentTask(Activity context, long doctorId, int consultType, String content,
                                          String remark, List<String> images, PerfectPhoneConsultContentListener listener) {
        // The image paths go to the upload base class; this task keeps only the fields needed for
        // the final submission.
        super(context, images);
        this.doctorId = doctorId;
        this.consultType = consultType;
        this.content = content;
        this.remark = remark;
        this.listener = listener;
    }

	@Override
	public Object afterUpload(List result) throws OperationFailedException, IOException, JSONException {
		return submitContent(result);
	}

	@Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult((Long) result);
    }

    protected void deliverResult(Long result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onContentSubmitted(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (this.listener != null) {
            this.listener.onError(e);
        }
    }

    @Override
    public FileUploadResult uploadFile(String image) throws OperationFailedException, IOException, JSONException {
    	CaseHistoryUploadImageEntity result = mStub.uploadCaseHistoryImage(new File(image), "/upload/consultimageandaudio");
    	// Only the first data item of the upload response is used; any further items are ignored.
    	return new FileUploadResult().fromData(result.getDataList().get(0));
    }

    public Long submitContent(List<FileUploadResult> result) throws OperationFailedException, IOException, JSONException {
    	return mStub.fillPhoneConsultInfo(doctorId, consultType, content, remark, joinImageUrls(result));
    }

	// Comma-separated list of the uploaded files, or null when nothing was uploaded
	private String joinImageUrls(List<FileUploadResult> result) {
		String images = null;
		if (result.size() == 0) {
			images = null;
		} else {
			StringBuilder filePaths = new StringBuilder();
			for (FileUploadResult item : result)
				filePaths.append(item.getUrl()).append(",");
			// Each URL is followed by a comma and the last character is then cut off. For URLs a
			// and b the builder holds "a,b," and the result is "a,b". The size check above keeps
			// this from cutting into an empty builder.
			images = filePaths.substring(0, filePaths.length() - 1);
		}
		return images;
	}

    public interface PerfectPhoneConsultContentListener {
        void onContentSubmitted(Long result);
        void onError(Exception e);
    }
}
