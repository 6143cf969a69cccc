/*
 * Hosts the area-picking fragment, looks up the current location, and returns the city the user
 * picks to the caller. On first creation it asks LocationManager for the current city. A located
 * city is handed to the fragment, which shows it in the detail list. A city the user taps comes
 * back through the fragment's listener, is put into a RESULT_OK intent, and closes the screen with
 * a slide-out transition.
 */
package com.talvetor.talriro.appointment.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

/**
 * ｛地区选择Activity｝
 */
@ContentView(R.layout.activity_current_area_choose)
public class CurrentAreaChooseActivity extends BaseFragmentActivity implements
        View.OnClickListener, CurrentAreaChooseFragment.ICitySelectListener {

	/**
	 * Returns a bare explicit intent with no extras; the chosen city comes back only as result
	 * data, so callers need to start this screen for a result.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CurrentAreaChooseActivity.class);
	}

	CurrentAreaChooseFragment fragment;
	@Inject
	private ITalriroServerStub mStub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		fragment = (CurrentAreaChooseFragment) getSupportFragmentManager()
		        .findFragmentById(R.id.fmt_current_area_choose);
		fragment.setCitySelectListener(this);
		// Skipped when restoring from saved state, so a rotation does not start a second location
		// lookup.
		if (savedInstanceState == null) {
			startLocation();
		}
	}

	private void setupActionBar() {
		ActionBarUtils.setupActionBar(this, getActionBar(), "取消", null,
		        "选择地区");
	}

	private void startLocation() {
		new LocationManager().startLocation(this, new LocationListener(), mStub);
	}

	class LocationListener implements LocationManager.ILocation {

		@Override
		public void noHaoyuan() {
		}

		@Override
		public void locationFail() {
		}

		@Override
		public void getCity(CityEntity city) {
			fragment.onCitySelected(city);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home_btn:
				finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_out_buttom);
				break;
		}
	}

	@Override
	public void onCitySelected(CityEntity city) {
		Intent result = new Intent();
		// Callers must read the city back under this literal key string.
		result.putExtra("CurrentAreaChooseActivity_KEY_CITY", city);
		setResult(Activity.RESULT_OK, result);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_buttom);
	}
}
