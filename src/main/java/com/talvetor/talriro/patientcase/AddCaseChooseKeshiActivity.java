/*
 * Shows the departments of the hospital whose id arrives as the hospitalId extra, loaded once in a
 * progress task when the screen is created. The stub returns groups, each with child departments,
 * and only the children become rows. They are kept in a flat list in the same order as the
 * adapter, so a tap's position finds its DeptChild. A tap returns hospDeptId and hospDeptName with
 * isFromOther false. The other button opens AddCaseInputOtherActivity, whose confirmed result is
 * passed to the caller unchanged.
 */
package com.talvetor.talriro.patientcase;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/** Choosing the department of a case among the chosen hospital's departments, or typing one in. */
public class AddCaseChooseKeshiActivity extends BaseActivity {
    /**
     * Request code for the typed-in department screen; other codes are ignored in
     * onActivityResult.
     */
    static final int REQUEST_OTHER = 301;

    @Inject
    ITalriroServerStub mStub;

    final List<Department.DeptChild> departments = new ArrayList<Department.DeptChild>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择科室");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button other = new Button(this);
        other.setText("其他科室");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddCaseInputOtherActivity.createIntent(AddCaseChooseKeshiActivity.this, 101),
                        REQUEST_OTHER);
            }
        });
        content.addView(other);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Department.DeptChild dept = departments.get(position);
                // Only the child's id and name go back; the group name shown in the row is not
                // returned.
                setResult(RESULT_OK, new Intent().putExtra("hospDeptId", dept.getId())
                        .putExtra("hospDeptName", dept.getName()).putExtra("isFromOther", false));
                finish();
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        // A missing extra gives null, which is handed to the stub as it is.
        final String hospitalId = getIntent().getStringExtra("hospitalId");
        new ProgressRoboAsyncTask<List<Department>>(this) {
            @Override
            public List<Department> call() throws Exception {
                return mStub.getDepartments(hospitalId);
            }

            @Override
            protected void onSuccess(List<Department> result) throws PackageManager.NameNotFoundException,
                    OperationFailedException {
                super.onSuccess(result);
                // Flattens the groups into rows. A group Surgery with children Bone and Heart
                // gives the rows "Surgery - Bone" and "Surgery - Heart", at positions 0 and 1 of
                // departments.
                for (Department group : result) {
                    for (Department.DeptChild child : group.getChildren()) {
                        departments.add(child);
                        adapter.add(group.getName() + " - " + child.getName());
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen keeps this list open. A confirmed one becomes this screen's
        // result as it is.
        if (requestCode == REQUEST_OTHER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
