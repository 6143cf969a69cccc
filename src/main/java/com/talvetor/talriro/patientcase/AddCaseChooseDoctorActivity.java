/*
 * Shows the doctors of one department in a list fragment, with the department name as the title.
 * Department and hospital ids arrive as optional extras set by createIntent and go straight to the
 * fragment. A RESULT_OK from a screen started here is passed back to this activity's caller, and
 * then this activity finishes.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.patient_case_activity_add_choose_doctor)
public class AddCaseChooseDoctorActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Optional extras stay null when they are missing, and that null reaches the fragment or the
	 * title.
	 */
	@InjectExtra(value = "departmentId", optional = true)
	private String departmentId;
	
	@InjectExtra(value = "departmentName", optional = true)
	private String departmentName;
	
	@InjectExtra(value = "hospitalId", optional = true)
	private String hospitalId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupActionBar();
		showDoctorList();
	}
	
	private void setupActionBar() {
		ActionBarUtils.setupActionBarWithButtons(this,
				getActionBar(),
				null,
				getResources().getDrawable(R.drawable.gh_arrow_right),
				departmentName,
				null,
				null);
	}
	
	private void showDoctorList() {
		AddCaseChooseDoctorListFragment fragment = AddCaseChooseDoctorListFragment.newInstance(departmentId, hospitalId);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			// Plays the back animation when leaving through the home button.
			overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
			break;
		default:
			break;
		}
	}
	
	public static Intent createIntent(Context context, String departmentId, String hospitalId, String departmentName) {
		Intent i = new Intent(context, AddCaseChooseDoctorActivity.class);
		i.putExtra("hospitalId", hospitalId);
		i.putExtra("departmentId", departmentId);
		i.putExtra("departmentName", departmentName);
		return i;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only success is forwarded, with the same data intent; other result codes leave this
		// screen open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
