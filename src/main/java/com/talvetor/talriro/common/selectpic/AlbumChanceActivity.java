/*
 * Shows MediaStoreCursorHelper's buckets in a plain ListView, each row labelled by the bucket's
 * toString, which is its name. A tap loads that bucket's paths and finishes with RESULT_OK.
 */
package com.talvetor.talriro.common.selectpic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture folders to choose from; the chosen folder's pictures go back to AlbumActivity as
 * "listPath" with its "name", together with the selection it was given.
 */
public class AlbumChanceActivity extends AbsActivity implements AdapterView.OnItemClickListener {
    private List<MediaStoreBucket> buckets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buckets = MediaStoreCursorHelper.getBuckets(this);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<MediaStoreBucket>(this, android.R.layout.simple_list_item_1, buckets));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaStoreBucket bucket = buckets.get(position);
        // A null id marks the default all-pictures bucket, so every picture path is queried
        // instead of one folder's.
        ArrayList<String> paths = bucket.getId() == null ? MediaStoreCursorHelper.queryAllPaths(this)
                : MediaStoreCursorHelper.queryPathsByBucket(this, bucket.getId());
        Intent data = new Intent();
        data.putStringArrayListExtra("listPath", paths);
        data.putExtra("name", bucket.getName());
        // These extras are passed through unchanged from the starting intent; a missing "album"
        // extra becomes false.
        data.putExtra("selectedDataList", getIntent().getStringArrayListExtra("selectedDataList"));
        data.putExtra("album", getIntent().getBooleanExtra("album", false));
        // Flag 0 is sent whichever bucket was chosen.
        data.putExtra("flag", 0);
        setResult(RESULT_OK, data);
        finish();
    }
}
