package com.talvetor.talriro.home;

import android.os.Bundle;

/**
 * The tab host on Meizu SmartBar devices: the same tabs, named as HomeActivity calls them there.
 */
public class MeizuHomeFragment extends HomeFragment {

	public static MeizuHomeFragment newInstance(int page) {
		MeizuHomeFragment fragment = new MeizuHomeFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	public void selectTabByIndex(int page) {
		checkTab(page);
	}

	public void setMessageBadge(int count) {
		setUnreadCount(count);
	}

	public void setDiscoveryDot(boolean visible) {
		setDotVisible(visible);
	}
}
