/*
 * Polls connectivity every mPeriod milliseconds between startNetCheck and stopNetCheck. When no
 * connected active network is reported, it shows a notice popup at the top of the container. The
 * runnable reposts itself after each run, so the loop ends only when stopNetCheck removes it. Each
 * notice replaces the one before, and the popup stays until dissmissPop is called.
 */
package com.dorraria.conf.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;

import app.conf.resource.LayoutIds;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

/** Checks the network every period while in the conference and shows a notice over the container when it is bad. */
public class ConfNetworkCheckEvent {
	private final Activity mActivity;
	private final TBConfMgr mTbConfMgr;
	private final View mContainer;
	private final Handler mHandler = new Handler();
	private PopupWindow mPop;
	private int mPeriod;
	private final Runnable mCheck = new Runnable() {
		@Override
		public void run() {
			ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing ConnectivityManager is treated like no network, so the notice is shown.
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			if (ni == null || !ni.isConnected()) {
				showPopup(mContainer, StringIds.tv_network_check);
			}
			// Reposted whether or not the network is up, so the period stays fixed; with a period
			// of 0 the check runs again on every pass of the handler's loop.
			mHandler.postDelayed(this, mPeriod);
		}
	};

	public ConfNetworkCheckEvent(Activity activity, TBConfMgr tbConfMgr, View container) {
		mActivity = activity;
		mTbConfMgr = tbConfMgr;
		mContainer = container;
	}

	public void startNetCheck(int period, int downStaticCount, int downDropStaticCount, int downContinousNoDropStaticsCount,
			int upStaticCount, int upDropStaticCount, int upContinousNoDropStaticsCount, int stepBitrate) {
		mPeriod = period;
		// Removing the pending run first means a second start restarts the timer instead of
		// running two loops.
		mHandler.removeCallbacks(mCheck);
		mHandler.postDelayed(mCheck, period);
	}

	public void stopNetCheck() {
		mHandler.removeCallbacks(mCheck);
	}

	public void showPopup(View anchor, int msgId) {
		// A popup cannot be shown for an activity that is finishing, so nothing is shown then.
		if (anchor == null || mActivity.isFinishing()) {
			return;
		}
		dissmissPop();
		View v = LayoutInflater.from(mActivity).inflate(LayoutIds.popwnd_conf_net_check, null);
		((TextView) v.findViewById(ViewIds.popwnd_check_net_tv_msg)).setText(msgId);
		// Not focusable, so the conference screen keeps receiving input while the notice is up.
		mPop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPop.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void dissmissPop() {
		if (mPop != null) {
			mPop.dismiss();
			mPop = null;
		}
	}
}
