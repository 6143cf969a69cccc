/*
 * List adapter over the selector's hospital list that shows each hospital's name in a recycled
 * row. It reads the list through the selector on every call. The count therefore follows the
 * selector's current list, and is 0 when that list is null.
 */
package com.talvetor.talriro.doctor.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

class HospitalSelector$InnerAdapter extends BaseAdapter{
	final HospitalSelector selector;
	
	HospitalSelector$InnerAdapter(HospitalSelector selector){
		super();
		this.selector = selector;
	}

	@Override
	public int getCount() {
		return selector.hospitals == null ? 0 : selector.hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return getHospital(position);
	}

	public DoctorHomePageEntity.DoctorHospital getHospital(int position) {
		// Returns null when there is no list; an out-of-range position goes to List.get.
		return selector.hospitals == null ? null : selector.hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View ret = view;
		HospitalSelector$InnerAdapter$ViewHolder holder;
		// A new row is inflated and its holder stored in the tag; a recycled row gets its holder
		// back from the tag.
		if (view == null) {
			ret = LayoutInflater.from(selector.activity).inflate(
					R.layout.doctor_position_choose_item, null);
			holder = new HospitalSelector$InnerAdapter$ViewHolder(this);
			holder.nameView = (TextView) ret.findViewById(2131625123);

			ret.setTag(holder);
		} else {
			holder = (HospitalSelector$InnerAdapter$ViewHolder) ret.getTag();
		}

		DoctorHomePageEntity.DoctorHospital hospital = getHospital(position);
		holder.nameView.setText(hospital.getHospitalName());
		return ret;
	}
}
