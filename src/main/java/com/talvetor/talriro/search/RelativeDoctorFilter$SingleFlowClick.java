/*
 * Click handler for one single-choice tag. It updates the group's shared selected list, then
 * resyncs the tags and summaries.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 单选条件交互事件处理
 */
class RelativeDoctorFilter$SingleFlowClick implements View.OnClickListener {
	final RelativeDoctorFilter filter;
	private FlowLayout flow;
	private TextView summary;
	private List<SearchFilterEntity> selected;

	private SearchFilterEntity defaultItem;

	public RelativeDoctorFilter$SingleFlowClick(RelativeDoctorFilter filter,
			FlowLayout flow, TextView summary,
			List<SearchFilterEntity> selected, SearchFilterEntity defaultItem) {
		this.filter = filter;
		this.flow = flow;
		this.summary = summary;
		this.selected = selected;
		this.defaultItem = defaultItem;
	}


	@Override
	public void onClick(View v) {
		CheckBox tag = (CheckBox) v;
		SearchFilterEntity entity = (SearchFilterEntity) v.getTag();
		// The CheckBox has already toggled. Unchecking swaps the choice for the default, so
		// unchecking the default leaves it selected. Checking a tag replaces whatever was chosen
		// before.
		if (!tag.isChecked()) {
			selected.remove(entity);
			selected.add(defaultItem);
		} else {
			tag.setChecked(true);
			selected.clear();
			selected.add(entity);
		}
		filter.syncChecks(flow, selected);
		filter.refreshSummaries();
	}
}
