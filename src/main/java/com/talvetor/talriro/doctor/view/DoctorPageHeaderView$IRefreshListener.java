/*
 * Callback run when a released pull-to-refresh gesture should start a refresh.
 */
package com.talvetor.talriro.doctor.view;

public interface DoctorPageHeaderView$IRefreshListener {
	void onRefresh();
}
