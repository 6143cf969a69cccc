/*
 * Callback that receives all four filter selections when confirm is pressed in
 * RelativeDoctorFilter.
 */
package com.talvetor.talriro.search;

import java.util.List;

public interface RelativeDoctorFilter$IFilterClick {
	public void onFilterConfirm(List<OrderWeek> orderWeek,
			List<SearchFilterEntity> consult, List<SearchFilterEntity> doctor,
			List<SearchFilterEntity> hosptial);
}
