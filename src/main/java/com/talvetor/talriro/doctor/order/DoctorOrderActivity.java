/*
 * Hosts the doctor schedule fragment inside a plain fragment container, with the action bar
 * hidden. onCreate first restores the doctor, department name and hospital name, then builds
 * DoctorScheduleFragment from them, so loadState must run before showSchedule. The same three keys
 * are read from the launching intent and from the saved bundle, and onSaveInstanceState writes
 * them back, so the values survive recreation. The custom back button finishes the activity.
 */
package com.talvetor.talriro.doctor.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class DoctorOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These keys name both the intent extras and the saved-state entries.
     */
    private static final String KEY_HOSP = "KEY_HOSP";
    private static final String KEY_DEPT = "KEY_DEPT";
    private static final String KEY_DOCTOR = "KEY_DOCTOR";

    private DoctorHomePageEntity doctor;
    private String hospName;
    private String deptName;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragmentactivity);
        ActionBarUtils.hideActionBar(getActionBar());

        loadState(savedInstanceState);

        backButton = (ImageView)findViewById(R.id.fragmentactivity_back_button);
        backButton.setOnClickListener(this);

        this.showSchedule();
    }

    private void loadState(Bundle state) {
        // A null bundle means a first launch, so the values come from the intent; otherwise the
        // saved bundle is used.
        if (state == null) {
            doctor = (DoctorHomePageEntity) getIntent().getSerializableExtra(KEY_DOCTOR);
            deptName = getIntent().getStringExtra(KEY_DEPT);
            hospName = getIntent().getStringExtra(KEY_HOSP);
        }
        else {
            doctor = (DoctorHomePageEntity) state.getSerializable(KEY_DOCTOR);
            deptName = state.getString(KEY_DEPT);
            hospName = state.getString(KEY_HOSP);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_DOCTOR, doctor);
        outState.putString(KEY_DEPT, deptName);
        outState.putString(KEY_HOSP, hospName);
    }

    private void showSchedule() {
        DoctorScheduleFragment fragment = DoctorScheduleFragment.newInstance(doctor, deptName, hospName);

        // replace runs on every onCreate, so a recreated activity gets a fresh fragment built from
        // the restored values.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentactivity_fragment_container, fragment)
                .commit();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fragmentactivity_back_button:
                finish();
                break;
            default:
                break;
        }
    }
}
