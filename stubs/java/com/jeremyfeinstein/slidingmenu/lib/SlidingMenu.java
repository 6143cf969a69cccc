// Stand-in for jfeinstein's SlidingMenu (not on Maven Central), only the members the conference SDK calls:
// a layer over the activity's content holding a left and a right menu; showing a menu makes it visible.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View mMenu;
	private View mSecondaryMenu;
	private int mBehindOffset;
	private int mMode;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	/**
	 * Empty, like setFadeDegree and setBehindScrollScale, while in the library these drive touch
	 * handling and the sliding effect.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * Lays this view over the content, while the library moves the activity's content inside the
	 * menu so that it can slide aside.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		mMenu = add(layoutId, android.view.Gravity.LEFT);
	}

	public void setSecondaryMenu(int layoutId) {
		mSecondaryMenu = add(layoutId, android.view.Gravity.RIGHT);
	}

	private View add(int layoutId, int gravity) {
		View v = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		lp.leftMargin = gravity == android.view.Gravity.RIGHT ? mBehindOffset : 0;
		lp.rightMargin = gravity == android.view.Gravity.LEFT ? mBehindOffset : 0;
		v.setVisibility(GONE);
		addView(v, lp);
		return v;
	}

	public void showSecondaryMenu() {
		show(mMode == 0 ? mMenu : mSecondaryMenu);
	}

	public void showContent() {
		show(null);
	}

	private void show(View menu) {
		if (mMenu != null) mMenu.setVisibility(menu == mMenu ? VISIBLE : GONE);
		if (mSecondaryMenu != null) mSecondaryMenu.setVisibility(menu == mSecondaryMenu ? VISIBLE : GONE);
		setVisibility(menu == null ? GONE : VISIBLE);
	}
}
