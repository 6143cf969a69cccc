/*
 * Holds a row's name TextView in the row's tag, so recycled rows skip findViewById.
 */
package com.talvetor.talriro.doctor.view;

import android.widget.TextView;

class HospitalSelector$InnerAdapter$ViewHolder {
	final HospitalSelector$InnerAdapter adapter;
	TextView nameView;

    HospitalSelector$InnerAdapter$ViewHolder(HospitalSelector$InnerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
