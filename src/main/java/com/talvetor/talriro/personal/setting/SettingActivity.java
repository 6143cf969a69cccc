/*
 * Hosts the settings screen: onCreate sets up the action bar, sends one page-view event, then
 * places a SettingFragment in the frame. The event is a TestPageEventEntity filled from the
 * application's user data and saved city, StatUtils, DotManager, the channel, the device model,
 * the network type and two values from the page-view preferences. It is then handed to
 * EventManager.sendEvent.
 */
package com.talvetor.talriro.personal.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.dot.TestPageEventEntity;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.utils.ToolUtil;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.tipstatistic.EventManager;

import roboguice.inject.ContentView;

@ContentView(R.layout.personal_setting)
public class SettingActivity extends BaseFragmentActivity implements
		OnClickListener {

	private TalriroApplication application;
	private StatUtils statUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null,
				R.drawable.ic_back, "设置");
		// The event is sent on every onCreate, before the fragment is shown, so recreating the
		// activity sends another one.
		testNewAppTrackDemo();
		showSettingFragment();
	}

	private void showSettingFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace rather than add, so a recreated activity ends up with a single new
		// SettingFragment in the frame.
		transaction.replace(R.id.setting_frament_frame, new SettingFragment());
		transaction.commit();
	}

	public void testNewAppTrackDemo() {

		TestPageEventEntity testPageEventEntity = new TestPageEventEntity();
		application = (TalriroApplication) getApplication();
		// Requires the application to hold user data and a saved city, since both are dereferenced
		// without a check.
		String token = application.getUserData().getToken();
		String userId = application.getUserData().getUserId();
		String uidCat = application.getUserData().getUidCat();

		testPageEventEntity.setToken(token);
		testPageEventEntity.setVisitTime(System.currentTimeMillis());

		statUtils = StatUtils.getInstance(this);
		testPageEventEntity.setPageName(statUtils
				.getEventName(this));

		// 页面来源
		testPageEventEntity.setReferPageName(DotManager.getInstance()
				.getDotSource());
		testPageEventEntity.setUserId(userId);

		testPageEventEntity.setChannel2(getChannelName());
		testPageEventEntity.setCity(application.getSavedCity().getAreaName());
		String phoneModel = getDeviceModel();
		testPageEventEntity.setDevice(phoneModel);
		testPageEventEntity.setNetType(ToolUtil.getNetworkType(this));

		testPageEventEntity.setUidCat(uidCat);

		SharedPreferences pvSidPrefs = SharePerfenceManager.getInstance(
				this).getPvSidPrefs();
		// If the preferences were never written, stTime falls back to the current time and the
		// visit count to 0; both are sent as strings.
		long stTime = pvSidPrefs.getLong("pv_sid_last_visit_time",
				System.currentTimeMillis());
		testPageEventEntity.setStTime(String.valueOf(stTime));

		int pvSidVisitTimes = pvSidPrefs.getInt("pv_sid_visit_times", 0);
		testPageEventEntity.setPvSid(String.valueOf(pvSidVisitTimes));

		EventManager.sendEvent(testPageEventEntity, this);

	}

	/**
	 * The result is Build.MODEL, the model string reported by the platform.
	 */
	public String getDeviceModel() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return Build.MODEL;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

}
