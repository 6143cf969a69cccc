/*
 * Builds a signed string for one disease off the UI thread and opens it in a new web screen.
 * call() asks the activity's server stub to sign the activity's pageTag together with the disease
 * id. onSuccess passes the returned string to WebShareAcvtiity.createIntent and starts that screen
 * from the activity. The task reads mStub and pageTag straight from the activity, so both must be
 * set before execute().
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;

import org.json.JSONException;

/**
 * 异步获取疾病详情介绍
 */
class SearchDiseaseActivity$GetDiseaseInfoTask extends ProgressRoboAsyncTask<String> {
    SearchDiseaseActivity activity;
    private String diseaseId;

    /**
     * Runs in the activity's context without a progress dialog.
     */
    protected SearchDiseaseActivity$GetDiseaseInfoTask(SearchDiseaseActivity activity, String diseaseId) {
        super(activity, false);
        this.activity = activity;
        this.diseaseId = diseaseId;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return loadInfo();
    }

    @Override
    protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
        showInfo(result);
    }

    public String loadInfo() throws OperationFailedException, IOException, JSONException {
        // The result is passed unchanged to the web screen in showInfo.
        return activity.mStub.buildSignature(activity.pageTag, diseaseId);
    }

    protected void showInfo(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs first, then the new screen is started.
        super.onSuccess(result);
        activity.startActivity(WebShareAcvtiity.createIntent(activity, result,true, 0));
    }
}
