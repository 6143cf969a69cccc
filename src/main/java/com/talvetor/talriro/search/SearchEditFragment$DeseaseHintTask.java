/*
 * Background task that asks the server stub for disease names matching one keyword and hands them
 * back to the fragment. call runs off the UI thread and returns fetchHints' list. onSuccess casts
 * it back and forwards it through accessOnHintsLoaded, which rebuilds the fragment's result list.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class SearchEditFragment$DeseaseHintTask extends RoboAsyncTask {
    final SearchEditFragment fragment;
    /**
     * Captured when the task is built, so later edits to the box do not change this request.
     */
    private String keyword;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchHints();
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        onHintsReceived((List<DiseaseEntity>) result);
    }

    protected SearchEditFragment$DeseaseHintTask(SearchEditFragment fragment, Context context, String keyword) {
        super(context);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    public List<DiseaseEntity> fetchHints() throws OperationFailedException, IOException, JSONException {
        // Uses the fragment's injected stub, so the fragment must be set up before execute is
        // called.
        return fragment.mStub.getDiseases(keyword, 6, "");
    }

    protected void onHintsReceived(List<DiseaseEntity> families) throws Exception {
        // The base onSuccess runs first, then the list goes to the fragment.
        super.onSuccess(families);
        SearchEditFragment.accessOnHintsLoaded(fragment, families);
    }
}
