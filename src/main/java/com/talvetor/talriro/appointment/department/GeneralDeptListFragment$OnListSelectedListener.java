/*
 * Callback contract that reports a selection as the item list plus the chosen index.
 */
package com.talvetor.talriro.appointment.department;

import java.util.List;

public interface GeneralDeptListFragment$OnListSelectedListener<E> {
	void onItemSelected(List<E> items, int position);
}
