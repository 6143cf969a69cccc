/*
 * Base activity that registers itself in the ActivityMgr singleton under its class name when
 * created, and removes that entry when destroyed. On start and stop it asks ActivityUtils whether
 * the app is in the background and sends the matching event through EventHandle. Because entries
 * are keyed by class name, a second instance of the same class replaces the first in the map.
 */
package com.tb.base.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import tb.base.datahandle.EventHandle;
import tb.base.utils.ActivityUtils;

/**
 * 会议基类活动
 */
public class BaseActivity extends Activity
{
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
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Unlike the foreground event, the background event also passes this activity's class.
		if (ActivityUtils.isAppBackground(getApplication()))
		{
			// 应用进入后台
			EventHandle.getInstance().SendEvent(21, 1, getClass());
		}
	}

	/**
	 * Empty by default; subclasses override it to react to network changes.
	 */
	public void onNetWorkChanged(boolean isNetWorkAvailable)
	{
	}
}
