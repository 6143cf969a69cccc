/*
 * Hosts RelativeDoctorFragment, which is built from search settings carried as Intent extras. The
 * static builders fill in those extras for query, department and old-consult launches. onCreate
 * reads them back, lays out the screen, hides the action bar and places the fragment in R.id.body.
 * Activity results are passed on to that fragment.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeDoctorActivity extends BaseFragmentActivity {

	private RelativeDoctorFragment fragment;
	private String query = "";
	private String areaId;
	private String areaName = "";
	private int from = 0;
	private String departmentId;
	private String oldConsultId;
	private String service;

	/**
	 * Leaves KEY_FROM unset, so onCreate reads from as 0. It also leaves KEY_AREANAME unset, so
	 * areaName becomes null.
	 */
	public static Intent createIntent(Context context, String q, String areaId) {
		Intent intent = new Intent(context, RelativeDoctorActivity.class);
		intent.putExtra("q", q);
		intent.putExtra("KEY_AREAID", areaId);
		return intent;
	}

	public static Intent createIntentWithFrom(Context context, String q,
			String areaId, int from) {
		Intent intent = new Intent(context, RelativeDoctorActivity.class);
		intent.putExtra("q", q);
		intent.putExtra("KEY_AREAID", areaId);
		intent.putExtra("KEY_FROM", from);
		return intent;
	}

	/**
	 * Sends an empty q, so query arrives as "" rather than null.
	 */
	public static Intent createDepartmentIntent(Context context,
			String departmentId, String areaId, String areaName,
			int from) {
		Intent intent = new Intent(context, RelativeDoctorActivity.class);
		intent.putExtra("KEY_DEPARTMANT_ID", departmentId);
		intent.putExtra("KEY_AREANAME", areaName);
		intent.putExtra("q", "");
		intent.putExtra("KEY_AREAID", areaId);
		intent.putExtra("KEY_FROM", from);
		return intent;
	}

	/**
	 * Fixes areaId to "0" and from to 5, and leaves the area name unset.
	 */
	public static Intent createOldConsultIntent(Context context,
			String departmentId, String oldConsultId) {
		Intent intent = new Intent(context, RelativeDoctorActivity.class);
		intent.putExtra("KEY_DEPARTMANT_ID", departmentId);
		intent.putExtra("KEY_OLD_CONSULT_ID", oldConsultId);
		intent.putExtra("q", "");
		intent.putExtra("KEY_AREAID", "0");
		intent.putExtra("KEY_FROM", 5);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getStringExtra returns null for a missing extra, which overrides the field initializers;
		// getIntExtra falls back to 0.
		query = getIntent().getStringExtra("q");
		areaId = getIntent().getStringExtra("KEY_AREAID");
		from = getIntent().getIntExtra("KEY_FROM", 0);
		departmentId = getIntent().getStringExtra("KEY_DEPARTMANT_ID");
		oldConsultId = getIntent().getStringExtra("KEY_OLD_CONSULT_ID");
		areaName = getIntent().getStringExtra("KEY_AREANAME");
		service = getIntent().getStringExtra("service");

		// None of the builders here sets "service". When the launching intent carries it as "0",
		// from is forced to 2. TextUtils.equals accepts null.
		if (TextUtils.equals(service, "0")) {
			from = 2;
		}

		setContentView(R.layout.activity_relative_doctor);

		ActionBarUtils.hideActionBar(getActionBar());

		// Must run after setContentView, so that R.id.body exists for the replace.
		bindFragment();
	}

	private void bindFragment() {
		fragment = RelativeDoctorFragment.newInstance(query, areaId, areaName,
				departmentId, oldConsultId, from);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.body, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the fragment built in onCreate.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
