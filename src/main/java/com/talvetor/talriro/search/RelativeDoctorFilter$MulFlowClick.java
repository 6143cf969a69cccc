/*
 * Click handler for one multi-choice tag. It edits the group's shared selected list, then resyncs
 * all tags and summaries.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 医生职称交互事件处理
 * 
 */
class RelativeDoctorFilter$MulFlowClick implements View.OnClickListener {
	final RelativeDoctorFilter filter;
	private FlowLayout flow;
	private TextView summary;
	private List<SearchFilterEntity> selected;
	private SearchFilterEntity defaultItem;

	public RelativeDoctorFilter$MulFlowClick(RelativeDoctorFilter filter,
			FlowLayout flow, TextView summary,
			List<SearchFilterEntity> selected,
			SearchFilterEntity defaultItem) {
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
		// The CheckBox has already toggled, so unchecked means the user cleared it. Clearing the
		// code -1 default changes nothing, and syncChecks checks it again. Clearing the last real
		// choice falls back to the default.
		if (!tag.isChecked()) {
			// 取消“不限”时不改动选中项
			if (entity.getCode() != -1) {
				selected.remove(entity);
				if (selected.size() == 0) {
					selected.add(defaultItem);
				}
			}
		} else {
			if (entity.getCode() != -1) {
				tag.setChecked(true);
				// A lone default is dropped before a real choice is added: [不限] plus code 5 gives
				// [5], and then adding code 7 gives [5, 7].
				if (selected.size() == 1 && selected.get(0).getCode() == -1) {
					selected.clear();
				}
				selected.add(entity);
			} else {
				selected.clear();
				selected.add(entity);
			}
		}
		filter.syncChecks(flow, selected);
		filter.refreshSummaries();
	}
}
