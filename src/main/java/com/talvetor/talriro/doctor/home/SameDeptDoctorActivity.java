package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The other doctors of the department the user came from; the choosers on top switch to another
 * department of the doctor's hospitals. The doctor himself is left out.
 */
public class SameDeptDoctorActivity extends BaseActivity {
    static final int PAGE_SIZE = 50;

    @Inject
    ITalriroServerStub mStub;

    String expertId;
    ArrayList<SameDeptChooser> choosers;
    final List<DoctorBriefEntity> doctors = new ArrayList<DoctorBriefEntity>();
    final List<Button> chooserButtons = new ArrayList<Button>();
    ConsultExpertListAdapter adapter;

    public static Intent newIntent(Context context, String deptId, String hospitalId, String expertId,
            ArrayList<SameDeptChooser> choosers) {
        return new Intent(context, SameDeptDoctorActivity.class).putExtra("deptId", deptId)
                .putExtra("hospitalId", hospitalId).putExtra("expertId", expertId).putExtra("choosers", choosers);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("同科室医生");
        expertId = getIntent().getStringExtra("expertId");
        choosers = (ArrayList<SameDeptChooser>) getIntent().getSerializableExtra("choosers");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < choosers.size(); i++) {
            final int index = i;
            Button button = new Button(this);
            button.setText(choosers.get(i).getPrefix() + " " + choosers.get(i).getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            chooserButtons.add(button);
            bar.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(bar);
        content.addView(scroll);
        ListView listView = new ListView(this);
        adapter = new ConsultExpertListAdapter(this, doctors, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(DoctorHomeActivity.createIntent(SameDeptDoctorActivity.this,
                        doctors.get(position).getDoctorId()));
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        String deptId = getIntent().getStringExtra("deptId");
        String hospitalId = getIntent().getStringExtra("hospitalId");
        int first = 0;
        for (int i = 0; i < choosers.size(); i++) {
            if (choosers.get(i).getDeptIds().equals(deptId) && choosers.get(i).getHospitalIds().equals(hospitalId)) {
                first = i;
            }
        }
        if (!choosers.isEmpty()) {
            choose(first);
        }
    }

    void choose(int index) {
        for (int i = 0; i < choosers.size(); i++) {
            choosers.get(i).setSelected(i == index);
            chooserButtons.get(i).setSelected(i == index);
        }
        final SameDeptChooser chooser = choosers.get(index);
        new ProgressRoboAsyncTask<ResultListEntity<DoctorBriefEntity>>(this) {
            @Override
            public ResultListEntity<DoctorBriefEntity> call() throws Exception {
                return mStub.getDoctorBriefList(1, PAGE_SIZE, chooser.getDeptIds(), chooser.getHospitalIds(), expertId);
            }

            @Override
            protected void onSuccess(ResultListEntity<DoctorBriefEntity> result) throws PackageManager.NameNotFoundException,
                    OperationFailedException {
                super.onSuccess(result);
                doctors.clear();
                doctors.addAll(result.getItems());
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
