/*
 * Caches a notification row's title and time views so that reused rows skip findViewById.
 */
package com.talvetor.talriro.doctor.home;

import android.widget.TextView;

class DoctorNotificationAdapter$ViewHolder {
	public TextView titleView;

	public TextView timeView;
	final DoctorNotificationAdapter adapter;

	DoctorNotificationAdapter$ViewHolder(DoctorNotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
