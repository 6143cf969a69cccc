/*
 * Two-pane department list for one hospital, with a general-department fragment and a detail
 * fragment both taken from the layout by id. This activity listens to the general list, and
 * selecting an entry hands that department's sub-departments to the detail fragment. A
 * DepartmentLoadTask loads the departments for the hospital id from the required extra.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.talriro.fragment.DetailDeptListFragment;
import com.talvetor.talriro.fragment.GeneralDeptListFragment;
import com.talvetor.talriro.fragment.ItemSelectListener;
import com.talvetor.talriro.intent.IntentBuilder;
import com.talvetor.talriro.server.entity.GeneralDepartment;
import com.talvetor.talriro.server.entity.HospitalBriefEntity;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_dept_list)
public class DeptListActivity extends HelpBaseActivity
		implements ItemSelectListener<GeneralDepartment> {
	@InjectExtra("com.talvetor.talriro.extra.HOSPITAL_BRIEF_ENTITY") private HospitalBriefEntity hospitalBrief;
	GeneralDeptListFragment generalFragment;
	private DetailDeptListFragment detailFragment;
	List<GeneralDepartment> departments;

	/**
	 * Builds the "CHOOSE_DEPARTMENT" intent carrying the hospital brief that onCreate requires.
	 */
	public static Intent createIntent(HospitalBriefEntity hospitalBrief) {
		return new IntentBuilder("CHOOSE_DEPARTMENT")
				.withHospitalBrief(hospitalBrief).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);

		actionBar.c(R.string.dept_list_title);

		generalFragment = (GeneralDeptListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.dept_list_general);
		detailFragment = (DetailDeptListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.dept_list_detail);

		// Reattached on every create, including after recreation, since both fragments are looked
		// up fresh each time.
		generalFragment.setListener(this);

		// The load runs only on a fresh start, so recreation does not start another request.
		if (savedInstanceState == null) {
			new DepartmentLoadTask(this, this,
					hospitalBrief.getHospId()).execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.c()) {
		case android.R.id.home:
			finish();
			break;
		}

		// Returns true for every item, so unhandled items are consumed.
		return true;
	}

	@Override
	public void onDepartmentSelected(
			List<GeneralDepartment> e,
			int position) {

		// Indexes the list passed in by the fragment, so position refers to that same order.
		detailFragment.setDepartments(e.get(position).getSubDepartments());
	}
}
