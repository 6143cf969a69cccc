/*
 * Shows one string row for each time block of a doctor's schedule. The doctor id and name come
 * from the intent. The title is the doctor's name, and the id goes to a background
 * ProgressRoboAsyncTask. That task fetches the schedule days from the injected server stub, and on
 * success on the UI thread it rebuilds the adapter from the days. A day with no blocks adds no
 * row. Each row reads date, weekday label, start and end time, then the block's number in
 * parentheses.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/** A doctor's video consult schedule: each day's time blocks and how many consults each takes. */
public class VideoConsultScheduleActivity extends BaseActivity {
    private static final String EXTRA_DOCTOR_ID = "doctorId";
    private static final String EXTRA_DOCTOR_NAME = "doctorName";

    /**
     * Injected server stub, used only inside the background task's call.
     */
    @Inject
    ITalriroServerStub mStub;

    ArrayAdapter<String> adapter;

    public static Intent createIntent(Context context, String doctorId, String doctorName) {
        return new Intent(context, VideoConsultScheduleActivity.class)
                .putExtra(EXTRA_DOCTOR_ID, doctorId).putExtra(EXTRA_DOCTOR_NAME, doctorName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_DOCTOR_NAME));
        ListView listView = new ListView(this);
        // Backed by a growable ArrayList so the adapter's clear and add can change it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);
        // Final so the anonymous task can capture it.
        final String doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        new ProgressRoboAsyncTask<List<VideoConsultScheduleListEntity>>(this) {
            @Override
            public List<VideoConsultScheduleListEntity> call() throws Exception {
                return mStub.getVideoConsultSchedules(doctorId);
            }

            @Override
            protected void onSuccess(List<VideoConsultScheduleListEntity> days) throws PackageManager.NameNotFoundException,
                    OperationFailedException {
                // The base success handling runs before the rows are built.
                super.onSuccess(days);
                showSchedules(days);
            }
        }.execute();
    }

    /**
     * Clears first so a second call replaces the rows instead of appending. For example, a day
     * with blocks 08:00-09:00 and 14:00-15:00 yields two rows with the same date and weekday.
     */
    void showSchedules(List<VideoConsultScheduleListEntity> days) {
        adapter.clear();
        for (VideoConsultScheduleListEntity day : days) {
            for (VideoConsultScheduleEntity block : day.getSchedules()) {
                adapter.add(day.getScheduleDate() + "  " + FormatUtils.getWeekdayByIndex(day.getWeekDay()) + "  "
                        + block.getStartTime() + " - " + block.getEndTime() + "  (" + block.getNumber() + ")");
            }
        }
    }
}
