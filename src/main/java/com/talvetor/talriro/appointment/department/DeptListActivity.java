/*
 * Shows a hospital's departments as two linked lists: the general groups in
 * GeneralDeptListFragment and the selected group's sub-departments in DetailDeptListFragment.
 * onCreate hides the content and starts GetDeptListTask, which stores the groups in departments
 * and selects the first one. Group selections arrive through onItemSelected, which passes that
 * group's sub-departments, together with hospitalId, talriroFlag and orderMode, to the detail
 * list. Intent extras set the mode, and onSaveInstanceState keeps them for recreation.
 */
package com.talvetor.talriro.appointment.department;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalBriefEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(2130903217)
public class DeptListActivity extends BaseFragmentActivity
        implements View.OnClickListener, GeneralDeptListFragment$OnListSelectedListener<GeneralDepartment> {
    GeneralDeptListFragment deptListFragment;
    private DetailDeptListFragment detailFragment;

    @InjectView(R.id.hospital_layout)
    private LinearLayout hospitalLayout;

    @InjectView(R.id.content)
    View contentView;

    @InjectExtra(value = "hospitalName", optional = true)
    private String hospitalName;

    @InjectExtra(value = "hospitalId", optional = true)
    String hospitalId;

    @InjectExtra(value = "isShowHosp", optional = true)
    private boolean showHospital = false;

    @InjectExtra(value = "forOrder", optional = true)
    int orderMode = 0;

    /**
     * An orderFlag of "1" forces orderMode to 1 in onCreate; the flag itself is not saved with the
     * instance state.
     */
    @InjectExtra(value = "isOrder", optional = true)
    private String orderFlag = "0";

    @InjectExtra(value = "isTalriro", optional = true)
    int talriroFlag = 0;

    /**
     * Both factories set the same extras and differ only in forOrder: 0 here and 1 in
     * createOrderIntent. Neither sets isTalriro, so talriroFlag stays 0 unless a caller adds that
     * extra.
     */
    public static Intent createIntent(Context context, HospitalBriefEntity hospital, boolean isShowHospitalName) {
        Intent intent = new Intent(context, DeptListActivity.class);
        intent.putExtra("hospitalId", hospital.getId());
        intent.putExtra("hospitalName", hospital.getName());
        intent.putExtra("isShowHosp", isShowHospitalName);
        intent.putExtra("forOrder", 0);
        return intent;
    }

    public static Intent createOrderIntent(Context context, HospitalBriefEntity hospital, boolean isShowHospitalName) {
        Intent intent = new Intent(context, DeptListActivity.class);
        intent.putExtra("hospitalId", hospital.getId());
        intent.putExtra("hospitalName", hospital.getName());
        intent.putExtra("isShowHosp", isShowHospitalName);
        intent.putExtra("forOrder", 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deptListFragment = (GeneralDeptListFragment) getSupportFragmentManager().findFragmentById(R.id.department_list);
        detailFragment = (DetailDeptListFragment) getSupportFragmentManager().findFragmentById(R.id.department_detail_list);
        deptListFragment.setSelectionListener(this);
        // Both branches hide the content and reload. A recreated activity first takes its
        // configuration from the saved state, which overrides the injected extras.
        if (savedInstanceState == null) {
            contentView.setVisibility(View.GONE);
            new DeptListActivity$GetDeptListTask(this, this, hospitalId).execute();
        } else {
            hospitalName = savedInstanceState.getString("hospitalName");
            hospitalId = savedInstanceState.getString("hospitalId");
            showHospital = savedInstanceState.getBoolean("isShowHosp");
            orderMode = savedInstanceState.getInt("forOrder");
            talriroFlag = savedInstanceState.getInt("isTalriro");
            contentView.setVisibility(View.GONE);
            new DeptListActivity$GetDeptListTask(this, this, hospitalId).execute();
        }

        if (orderFlag.equals("1")) {
            orderMode = 1;
        }
        // Without a hospital name, the title falls back to one of two string resources, chosen by
        // orderMode.
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = getString(orderMode == 1 ? 2131166365
                    : 2131166351);
        }
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, 2130838790,
                hospitalName);
    }

    @Override
    protected void onResume() {
        // The hospital row is shown only when isShowHosp was set, and tapping it opens the
        // hospital home.
        if (showHospital) {
            hospitalLayout.setVisibility(View.VISIBLE);
            hospitalLayout.setOnClickListener(new DeptListActivity$1(this));
        } else {
            hospitalLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // orderMode is saved after any orderFlag override, so a recreated activity keeps that
        // mode.
        outState.putString("hospitalName", hospitalName);
        outState.putString("hospitalId", hospitalId);
        outState.putBoolean("isShowHosp", showHospital);
        outState.putInt("forOrder", orderMode);
        outState.putInt("isTalriro", talriroFlag);
        super.onSaveInstanceState(outState);
    }

    List<GeneralDepartment> departments;

    @Override
    public void onItemSelected(List<GeneralDepartment> departments, int position) {
        // The list argument is ignored. position indexes the activity's departments field, so the
        // task must store that field before the first call.
        detailFragment.setData(this.departments.get(position).getDepartments(), hospitalId, talriroFlag, orderMode);
    }

    @Override
    public void onClick(View view) {
        // Only the action bar home button is handled; it finishes the activity.
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;

        }
    }
}
