package com.talvetor.talriro.doctor.trends;

import android.view.View;

/**
 * Starts a new URL task on every click, so repeated taps start separate fetches.
 */
class H5ItemClick implements View.OnClickListener{

    final DoctorTrendsAdapter adapter;
    /**
     * Holds the content type id, which is passed on as the article id.
     */
    private String articleId;

    public H5ItemClick(DoctorTrendsAdapter adapter, String articleId) {
        this.adapter = adapter;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View view) {

        new DoctorArticleUrlTask(adapter, adapter.activity, articleId).execute();
    }
}
