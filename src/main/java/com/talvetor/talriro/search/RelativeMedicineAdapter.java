/*
 * Binds RelativeMedicineEntity items to list rows that show only each entity's name. getView
 * reuses recycled rows through a ViewHolder stored as the view's tag, so the name TextView is
 * looked up only when a row is first inflated.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class RelativeMedicineAdapter extends
		BaseItemListAdapter<RelativeMedicineEntity> {

	public RelativeMedicineAdapter(final Activity context,
			final List<RelativeMedicineEntity> items) {
		super(context, items);
		// The inflater is built once from the activity and reused for every row inflated in
		// getView.
		this.rowInflater = LayoutInflater.from(context);
	}

	private LayoutInflater rowInflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is attached. Otherwise the holder set earlier is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = rowInflater
					.inflate(R.layout.list_item_relative_medicine, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.relative_medicine_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row content is rebound on every call, because a recycled row still shows the name of
		// the item it held before.
		RelativeMedicineEntity entity = items.get(position);

		holder.nameView.setText(entity.getName());

		return convertView;
	}

	class ViewHolder {
		public TextView nameView;
	}
}
