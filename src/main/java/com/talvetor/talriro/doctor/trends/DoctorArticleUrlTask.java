/*
 * Gets an article's web address in the background from the adapter's server stub, then opens it in
 * WebShareAcvtiity. call produces the string through fetchUrl, and onSuccess hands it to
 * openArticle.
 */
package com.talvetor.talriro.doctor.trends;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;

import org.json.JSONException;

class DoctorArticleUrlTask extends ProgressRoboAsyncTask {
    final DoctorTrendsAdapter adapter;
    private String articleId;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
         return fetchUrl();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        openArticle((String)o);
    }

    protected DoctorArticleUrlTask(DoctorTrendsAdapter adapter, Activity activity, String articleId) {
        super(activity);
        this.adapter = adapter;
        this.articleId = articleId;
    }

    public String fetchUrl() throws OperationFailedException, IOException, JSONException {
        // The address comes from buildSignature, called with the fixed key "doctor-article-detail"
        // and the article id.
        return adapter.serverStub.buildSignature("doctor-article-detail", articleId);
    }

    protected void openArticle(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The superclass success handling runs before the web activity is started.
        super.onSuccess(url);

        context.startActivity(WebShareAcvtiity.createIntent(context, url, true, 0));

    }
}
