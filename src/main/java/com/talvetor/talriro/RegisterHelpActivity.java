/*
 * Shows booking help as a ViewPager of HelpPagerAdapter pages under three action-bar tabs, and
 * keeps the two in step in both directions. Selecting a tab moves the pager, and a page change
 * updates the selected tab through the page listener. Because of this, the tabs must be added in
 * the same order as the adapter's pages.
 */
package com.talvetor.talriro;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.talriro.adapter.HelpPagerAdapter;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_register_help)
public class RegisterHelpActivity extends HelpBaseActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

	@InjectView(R.id.register_help_view_pager)
	private ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupActionBar();
		viewPager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
		// Listening to the pager is what lets a swipe move the tab selection.
		viewPager.setOnPageChangeListener(this);
	}
	
	private void setupActionBar() {
		final ActionBar bar = c();
		bar.a("预约帮助");
		bar.b(true);
		bar.a(R.drawable.ic_back);
		
		// Tab navigation mode is set before any tab is added, and each of the three tabs gets this
		// activity as its listener.
		bar.f(ActionBar.NAVIGATION_MODE_TABS);
		bar.a(bar.a().a("注册登录").setTabListener(this));
		bar.a(bar.a().a("帐号相关").setTabListener(this));
		bar.a(bar.a().a("预约相关").setTabListener(this));
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.c()) {
		case android.R.id.home:
			finish();
			break;
		}

		// Every item returns true, including any item that is not home.
		return true;
	}

	// Selecting a tab shows the matching page
	@Override
	public void a(Tab tab, FragmentTransaction transaction) {
		viewPager.setCurrentItem(tab.a());
	}

	/**
	 * Left empty, like the other bodiless callbacks below; keeping tabs and pages in step needs
	 * only the two methods that have bodies.
	 */
	@Override
	public void b(Tab tab, FragmentTransaction transaction) {
		
	}

	@Override
	public void c(Tab tab, FragmentTransaction transaction) {
		
	}

	@Override
	public void b(int value) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	// Keeps the selected tab in step with the swiped page
	@Override
	public void a(int position) {
		c().b(position);
	}
}
