/*
 * Uploads each path in order through the subclass's uploadFile, posting "label i/total" to the
 * dialog before each upload starts. It collects the results in the order of the paths and passes
 * them to callWithUploadResults, which by default hands them to afterUpload; afterUpload returns
 * null unless overridden. If one upload throws, call ends at once, later files are skipped and no
 * results are passed on.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the given files one by one, showing "n/total" in the progress dialog, then hands the
 * upload results to callWithUploadResults (or afterUpload) for the request that uses them.
 */
public abstract class UploadProgressRoboAsyncTask<ResultT> extends ProgressRoboAsyncTask<ResultT> {
    private final List<String> files;

    protected UploadProgressRoboAsyncTask(Context context, List<String> files) {
        super(context);
        // With a null list nothing is uploaded, and callWithUploadResults receives an empty list.
        this.files = files != null ? files : new ArrayList<String>();
    }

    public abstract FileUploadResult uploadFile(String path) throws OperationFailedException, IOException,
            JSONException;

    public ResultT callWithUploadResults(List<FileUploadResult> results) throws OperationFailedException,
            IOException, JSONException {
        return afterUpload(results);
    }

    public ResultT afterUpload(List<FileUploadResult> results) throws OperationFailedException, IOException,
            JSONException {
        return null;
    }

    @Override
    public ResultT call() throws Exception {
        List<FileUploadResult> results = new ArrayList<FileUploadResult>();
        for (int i = 0; i < files.size(); i++) {
            // With three files the dialog shows 1/3, 2/3 and 3/3, each set before that file's
            // upload begins.
            showUploadProgress(i + 1, files.size());
            results.add(uploadFile(files.get(i)));
        }
        return callWithUploadResults(results);
    }

    private void showUploadProgress(final int index, final int total) {
        if (getDialog() == null) {
            return;
        }
        // call runs off the main thread, and the dialog's text can only be changed on the main
        // thread, so the change is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setMessage(context.getString(R.string.upload_progress) + " " + index + "/" + total);
            }
        });
    }
}
