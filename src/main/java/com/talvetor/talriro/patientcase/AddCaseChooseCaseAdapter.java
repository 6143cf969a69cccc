/*
 * Binds each disease situation entity to a list row. The row shows the formatted condition as a
 * date, the medication as a name and the allergy as a detail line, plus an icon chosen by the
 * entity's resolved flag.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.utils.DateUtils;

import java.util.List;

public class AddCaseChooseCaseAdapter extends BaseItemListAdapter<DiseaseSituationEntity> {
	public AddCaseChooseCaseAdapter(Activity activity, List<DiseaseSituationEntity> items) {
		super(activity, items);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled. A view is inflated and its children cached in a ViewHolder tag only
		// when none is passed in; a reused view gets its holder back from the tag.
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.patient_case_list_item, null);
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			holder.dateText = (TextView) view.findViewById(R.id.date);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.detailText = (TextView) view.findViewById(R.id.detail);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Skips binding on an empty list. The list fragment sets the resolved flag to mark the
		// chosen row, so the icon shows the selection.
		if (items.size() != 0) {
			DiseaseSituationEntity situation = items.get(position);
			holder.dateText.setText(DateUtils.formatDate(situation.getCondition()));
			holder.nameText.setText(situation.getMedication());
			holder.detailText.setText(situation.getAllergy());
			if (situation.isResolved()) {
				holder.statusIcon.setImageResource(R.drawable.gh_resolved_follow);
			} else {
				holder.statusIcon.setImageResource(R.drawable.gh_unresolved_follow);
			}
		}
		
		return view;
	}
	
	class ViewHolder {
		ImageView statusIcon;
		TextView dateText;
		TextView nameText;
		TextView detailText;
	}
}
