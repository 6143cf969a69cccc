/*
 * Applies one pull-to-refresh step to the header image on the UI thread. During a drag it
 * stretches the image and arms a refresh; on release it restores the resting height and fires the
 * listener.
 */
package com.talvetor.talriro.doctor.view;

import android.view.ViewGroup;

class DoctorPageHeaderView$RefreshRunnable implements Runnable {
	final DoctorPageHeaderView headerView;

	private int dragDistance;
	private int state;

	public DoctorPageHeaderView$RefreshRunnable(DoctorPageHeaderView headerView, int dragDistance, int state) {
		this.headerView = headerView;
		this.dragDistance = dragDistance;
		this.state = state;
	}

	@Override
	public void run() {
		int height = 0;
		// State 2 is the release; any other state with a positive distance is a drag. The stretch
		// is the square root of distance*64, so a 100px pull adds 80px.
		if (state != 2 && dragDistance > 0) {
			ViewGroup.LayoutParams lp = headerView.headerView.getLayoutParams();
			height = (int) (headerView.headerHeight + Math.sqrt(dragDistance * 64));
			lp.height = height;
			headerView.headerView.setLayoutParams(lp);
			// Crossing refreshThreshold, 100 by default, arms the refresh that is checked on
			// release.
			if (dragDistance > headerView.refreshThreshold) {
				headerView.refreshTriggered = true;
			}
		} else if (state == 2) {
			ViewGroup.LayoutParams lp = headerView.headerView.getLayoutParams();
			height = headerView.headerHeight;
			lp.height = height;
			headerView.headerView.setLayoutParams(lp);
			// Fires only if a drag armed it and no refresh is running. The flag is cleared either
			// way, so every gesture starts unarmed.
			if (headerView.refreshTriggered && !headerView.refreshing && headerView.refreshListener != null) {
				headerView.refreshListener.onRefresh();
			}
			headerView.refreshTriggered = false;
		}
	}
}
