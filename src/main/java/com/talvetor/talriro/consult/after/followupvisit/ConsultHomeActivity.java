/*
 * Home screen activity whose layout comes from @ContentView; on creation it hides the action bar
 * and puts a new ConsultHomeFragment2 into full_container.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

/**
 * 首页
 */
@ContentView(R.layout.activity_consult_menu_home)
public class ConsultHomeActivity extends BaseFragmentActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		showHomeFragment();
	}

	private void setupActionBar() {
		ActionBarUtils.hideActionBar(getActionBar());
	}

	private void showHomeFragment() {
		ConsultHomeFragment2 fragment = new ConsultHomeFragment2();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// savedInstanceState is not checked, so each onCreate, including after recreation, swaps
		// in a fresh fragment for whatever the container holds.
		fragmentTransaction.replace(R.id.full_container, fragment);
		// Does not throw if state is already saved, but the change can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
