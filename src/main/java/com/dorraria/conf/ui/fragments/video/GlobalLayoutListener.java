package com.dorraria.conf.ui.fragments.video;

import android.view.ViewTreeObserver;

/** GHW layout: once the remote video surface is laid out, the fragment's window is refreshed at its new size. */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final RemoteVideoFragment fragment;

	GlobalLayoutListener(RemoteVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (fragment.getView() != null) {
			fragment.getView().invalidate();
		}
	}
}
