/*
 * Same registration and foreground/background reporting as BaseActivity, for FragmentActivity
 * subclasses. After each event is sent, mbIsAppForwardRunning records the state just reported and
 * onAppBackgroundStateChange receives it. In onStart this happens only when the app is not in the
 * background, and in onStop only when it is.
 */
package com.tb.base.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import tb.base.datahandle.EventHandle;
import tb.base.utils.ActivityUtils;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity
{
	/**
	 * Starts false. onStart sets it true and onStop sets it false, each only when its background
	 * check passes. A stop while the app stays in the foreground leaves it unchanged.
	 */
	protected boolean mbIsAppForwardRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityMgr.getInstance().Put(getClass().getName(), this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only this instance's own entry is removed, not a newer instance of the same class.
		if (ActivityMgr.getInstance().GetActivity(getClass().getName()) == this)
		{
			ActivityMgr.getInstance().Remove(getClass().getName());
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (!ActivityUtils.isAppBackground(getApplication()))
		{
			// 应用回到前台
			EventHandle.getInstance().SendEvent(21, 2);
			// The flag is set before the hook runs, so an override reading the field sees the new
			// value.
			mbIsAppForwardRunning = true;
			onAppBackgroundStateChange(mbIsAppForwardRunning);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (ActivityUtils.isAppBackground(getApplication()))
		{
			// 应用进入后台
			EventHandle.getInstance().SendEvent(21, 1, getClass());
			mbIsAppForwardRunning = false;
			onAppBackgroundStateChange(mbIsAppForwardRunning);
		}
	}

	public void onNetWorkChanged(boolean isNetWorkAvailable)
	{
	}
	
	/**
	 * Empty default hook, called with true from onStart and false from onStop, after the event is
	 * sent.
	 */
	public void onAppBackgroundStateChange(boolean isRunning){
		
	}
}
