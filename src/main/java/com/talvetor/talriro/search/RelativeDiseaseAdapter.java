/*
 * ListView adapter that shows the diseaseName of each RelativeDiseaseEntity in a single text row,
 * using the position as the item id. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag, so inflation and findViewById run only once per row view.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

public class RelativeDiseaseAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<RelativeDiseaseEntity> items;

	public RelativeDiseaseAdapter(Context context,
			List<RelativeDiseaseEntity> entity) {
		this.context = context;
		this.items = entity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeDiseaseAdapter$ViewHolder holder;
		// A null convertView means there is no recycled row: inflate the layout, find the content
		// TextView and store the holder as the tag. A recycled row already carries that holder in
		// its tag.
		if (convertView == null) {
			holder = new RelativeDiseaseAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_industrynews,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (RelativeDiseaseAdapter$ViewHolder) convertView.getTag();
		}

		RelativeDiseaseEntity item = items.get(position);
		holder.nameView.setText(item.diseaseName);
		return convertView;
	}
}
