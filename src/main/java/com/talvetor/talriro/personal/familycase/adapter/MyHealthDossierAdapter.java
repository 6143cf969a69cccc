/*
 * Feeds a list of DossierEntity objects to a ListView-style widget, one row per entry, showing
 * each entry's title and description. Rows are inflated once and then recycled through a view
 * holder stored in the row's tag. The row divider is switched on or off on every bind. setDossiers
 * swaps in a new list and triggers a redraw.
 */
package com.talvetor.talriro.personal.familycase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;

import java.util.ArrayList;

public class MyHealthDossierAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<DossierEntity> dossiers;
	
	public MyHealthDossierAdapter(Context context, ArrayList<DossierEntity> dossiers) {
		this.context = context;
		this.dossiers = dossiers;
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction onwards, since the count is read from it
		// directly.
		return this.dossiers.size();
	}

	@Override
	public Object getItem(int position) {
		return dossiers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setDossiers calls.
		return position;
	}
	
	public void setDossiers(ArrayList<DossierEntity> dossiers) {
		// Replaces the reference instead of copying entries, then notifies so the widget asks for
		// getCount and getView again.
		this.dossiers = dossiers;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DossierEntity entity = dossiers.get(position);
		MyHealthDossierAdapter$MyViewHolder holder = null;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are cached in a holder kept as the row's tag; recycled rows take the holder back from
		// the tag.
		if (convertView == null) {
			holder = new MyHealthDossierAdapter$MyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.record_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.dossier_title_textview);
			holder.descView = (TextView) convertView.findViewById(R.id.dossier_desc_tv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dossierstatu_imageview);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.dossier_divider_view);
			convertView.setTag(holder);
		} else {
			holder = (MyHealthDossierAdapter$MyViewHolder) convertView.getTag();
		}
		
		// the last item has no divider below it
		if (position == dossiers.size() - 1) {
			// A recycled row may have been the last one before, so both branches must set
			// visibility. Otherwise a stale GONE would stick to a middle row.
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		holder.titleView.setText(entity.getTitle());
		holder.descView.setText(entity.getDescription());
		
		return convertView;
	}

}
