/*
 * Fetches disease names that match a typed keyword off the UI thread and hands them back to
 * SearchDiseaseActivity. call() queries the activity's server stub. onSuccess stores the list in
 * matchedDiseases and then asks the activity to display it. The activity starts one of these on
 * each text change and cancels the previous one first.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 异步向服务器发送关键字，获取疾病匹配结果数据
 */
class SearchDiseaseActivity$SearchMatchDataTask extends RoboAsyncTask<List<DiseaseEntity>> {

    private String keyword;
    final SearchDiseaseActivity activity;
    /**
     * Upper bound on matches requested per keyword; it is passed to getDiseases along with the
     * "disease" type.
     */
    private int resultLimit = 6;

    public SearchDiseaseActivity$SearchMatchDataTask(SearchDiseaseActivity activity, Context context, String keyword) {
        super(context);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public List<DiseaseEntity> call() throws OperationFailedException, IOException, JSONException {
        return fetchMatches();
    }

    @Override
    protected void onSuccess(List<DiseaseEntity> result) throws Exception {
        showResult(result);
    }

    public List<DiseaseEntity> fetchMatches() throws OperationFailedException, IOException, JSONException {
        return activity.mStub.getDiseases(keyword, resultLimit, "disease");
    }

    protected void showResult(List<DiseaseEntity> result) throws Exception {
        super.onSuccess(result);
        // Stored even when the list is empty; in that case showMatches falls back to the history
        // list.
        activity.matchedDiseases = result;
        activity.showMatches(result);
    }
}
