/*
 * Renders departments as single-line dropdown rows and marks standard departments with a star at
 * the right, unless mode 1 is set. Each row's TextView is stored as the view tag, so recycled rows
 * skip the lookup.
 */
package com.talvetor.talriro.appointment.department;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class SecondaryDepartmentListAdapter extends
		BaseItemListAdapter<Department> {

	private Activity activity;
	private int mode = 0;

	public SecondaryDepartmentListAdapter(Activity actvity,
			List<Department> departments) {
		super(actvity, departments);
		this.activity = actvity;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Department department = items.get(position);
		TextView textView;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.bizcommon_spinner_dropdown_item, null);
			textView = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		textView.setText(department.getName());

		// The drawables must be cleared because a recycled row may still carry the star from an
		// earlier department.
		if ((mode == 1) || (!department.isStandard())) {
			textView.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable rightImg = activity.getResources().getDrawable(
					R.drawable.star);
			// setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
			// drawable's minimum width and height.
			rightImg.setBounds(0, 0, rightImg.getMinimumWidth(),
					rightImg.getMinimumHeight());
			textView.setCompoundDrawables(null, null, rightImg, null);
		}

		return convertView;
	}

}
