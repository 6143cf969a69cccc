/*
 * Doctor home screen built from a ViewPager and three action-bar tabs added in a fixed order. The
 * pager's adapter is built from the doctor brief and the optional department. This activity is
 * registered both as the pager's page-change listener and as each tab's listener. The hospital
 * name from the brief titles the bar. The collect menu item needs a login: logged-in users run a
 * CollectDoctorTask, and others are sent to LoginActivity.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.talriro.adapter.DoctHomePagerAdapter;
import com.talvetor.talriro.intent.IntentBuilder;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.server.entity.Department;
import com.talvetor.talriro.server.entity.DoctorBriefEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_doct_home)
public class DoctHomeActivity extends HelpBaseActivity 
		implements ViewPager.OnPageChangeListener, ActionBar.TabListener {
	@InjectExtra("com.talvetor.talriro.extra.DOCT_BRIEF_ENTITY") DoctorBriefEntity doctorBrief;
	/**
	 * Optional, and the second createIntent leaves it out, so the adapter may receive null.
	 */
	@InjectExtra(value="com.talvetor.talriro.extra.DEPARTMENT_ENTITY", optional=true) Department department;
	@InjectExtra("com.talvetor.talriro.extra.IS_VIEW_SCHEDULE") private boolean showSchedule;
	@InjectView(R.id.doct_home_view_pager) private ViewPager viewPager;
	@Inject ApiStub mStub;

	/**
	 * Both builders set the schedule flag, which is a required extra.
	 */
	public static Intent createIntent(DoctorBriefEntity e, Department department, boolean showSchedule) {
		return new IntentBuilder("DOCT_HOME_VIEW").withDoctorBrief(e).withDepartment(department)
				.withViewSchedule(showSchedule).build();
	}

	public static Intent createIntent(DoctorBriefEntity e, boolean showSchedule) {
		return new IntentBuilder("DOCT_HOME_VIEW").withDoctorBrief(e).withViewSchedule(showSchedule).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewPager.setAdapter(new DoctHomePagerAdapter(
				getSupportFragmentManager(), doctorBrief, department));
		viewPager.setOnPageChangeListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.a(doctorBrief.getHospitalName());
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
		actionBar.f(2);
		actionBar.a(actionBar.a().a("简介")
				.setTabListener(this));
		actionBar.a(actionBar.a().a("排班表")
				.setTabListener(this));
		actionBar.a(actionBar.a().a("评价")
				.setTabListener(this));
		if (showSchedule) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public boolean a(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.fragment_doct_intro, menu);
		return super.a(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.c()) {
		case R.id.collect:
			// Collecting requires a logged-in user; otherwise the login screen opens instead.
			if (mStub.isLoggedIn()) {
				new CollectDoctorTask(this, this).execute();
			} else {
				startActivity(new Intent(DoctHomeActivity.this, LoginActivity.class));
			}
			break;
		case android.R.id.home:
			finish();
			break;
		}

		return true;
	}

	@Override
	public void a(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.a());
	}

	@Override
	public void b(ActionBar.Tab tab, FragmentTransaction ft) { }

	@Override
	public void c(ActionBar.Tab tab, FragmentTransaction ft) { }

	@Override
	public void b(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) { }

	@Override
	public void a(int position) {
		getSupportActionBar().b(position);
	}
}
