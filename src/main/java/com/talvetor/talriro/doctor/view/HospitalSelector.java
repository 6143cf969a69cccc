/*
 * Shows the given hospitals in a popup list, reports the tapped one to the listener, then closes
 * the popup. show builds a new popup and adapter on each call and sets this object as the list's
 * click handler. onItemClick therefore relies on show having run, so that a popup exists to
 * dismiss.
 */
package com.talvetor.talriro.doctor.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.view.PopWindowDialog;

import java.util.List;

public class HospitalSelector implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so that InnerAdapter can read the list and inflate rows with this activity.
	 */
	Activity activity;
	List<DoctorHomePageEntity.DoctorHospital> hospitals;
	private HospitalSelector$OnOptionItemSeletedListener listener;

	public HospitalSelector(Activity context,
			List<DoctorHomePageEntity.DoctorHospital> hospitals,
			HospitalSelector$OnOptionItemSeletedListener listener) {
		activity = context;
		this.hospitals = hospitals;
		this.listener = listener;
	}

	private PopWindowDialog popWindow;

	public void show() {
		 popWindow = new PopWindowDialog(activity, new HospitalSelector$InnerAdapter(this));
		 popWindow.getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> ad, View arg1,
			int position, long arg3) {
		if(listener!=null){
			listener.onOptionItemSelected(hospitals.get(position), position);
		}
		// The popup closes whether or not a listener is set.
		popWindow.dismiss();
	}
}
