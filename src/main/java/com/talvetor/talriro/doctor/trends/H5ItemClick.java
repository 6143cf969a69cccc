package com.talvetor.talriro.doctor.trends;

import android.view.View;

/**
 * Starts a new URL task on every click, so repeated taps start separate fetches.
 */
class H5ItemClick implements View.OnClickListener{

    final DoctorTrendsAdapter adapter;
    /**
     * Despite its name, this field holds the content type id, not a URL.
     */
    private String url;

    public H5ItemClick(DoctorTrendsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        new DoctorArticleUrlTask(adapter, adapter.activity, url).execute();
    }
}
