/*
 * Binds department rows to a two-line list item, with the department name in the first text view
 * and its doctor count in the second. Rows are recycled through a ViewHolder kept in the view's
 * tag, so the two TextViews are looked up only when a row is first inflated.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

/**
 * Description： 列表适配器
 */
public class SearchDeptListAdapter extends
		BaseItemListAdapter<SearchDoctDeptResEntity> {

	protected SearchDeptListAdapter() {
		super(null, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The entity is fetched before the recycle check, and both branches then bind it to the
		// row.
		SearchDoctDeptResEntity entity = items
				.get(position);

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_dept_package,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(android.R.id.text1);

			holder.countView = (TextView) convertView
					.findViewById(android.R.id.text2);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(entity.getName());

		// The count is turned into a String first, because setText with a bare int would treat it
		// as a string resource id.
		holder.countView.setText(String.valueOf(entity.getDoctorCount()));
		return convertView;
	}

	class ViewHolder {
		public TextView nameView;
		public TextView countView;

	}
}
