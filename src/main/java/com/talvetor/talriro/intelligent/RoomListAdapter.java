/*
 * Adapter that shows each HospDep as one text row holding its department name. Every row has a
 * divider under it except the last, which gets a bottom marker instead.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class RoomListAdapter extends BaseItemListAdapter<HospDep> {

	public RoomListAdapter(Activity context, List<HospDep> items) {
		super(context, items);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated only when none is given for reuse; its child views are looked
		// up once and kept in a ViewHolder stored as the view's tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_simple_list, null);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.lastMarker = convertView.findViewById(R.id.list_bottom_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.text.setText(items.get(position).deptName);
		
		// The last row shows the bottom marker instead of the divider
		if (position == items.size() - 1) {
			holder.lastMarker.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
		} else {
			// Both views are set in each branch because a reused row keeps the visibility from its
			// previous position; with three items, only position 2 shows the marker.
			holder.lastMarker.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView	text;
		View	divider;
		View lastMarker;
	}

}
