/*
 * Keeps a group's radio buttons mutually exclusive. When a child's checked state changes outside
 * the group's own updates, the previously checked button is unchecked, and the changed button's id
 * is recorded and reported.
 */
package com.talvetor.talriro.home;

import android.widget.CompoundButton;

class	ComplexRadioGroup$CheckedStateTracker implements
	CompoundButton.OnCheckedChangeListener
{
	final ComplexRadioGroup	group;

	ComplexRadioGroup$CheckedStateTracker(ComplexRadioGroup g) { group = g; }

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// prevents from infinite recursion
		if (group.checkingInternal)
			return;

		group.checkingInternal = true;
		if (group.checkedId != -1)
			group.setChildChecked(group.checkedId, false);

		group.checkingInternal = false;
		final int id = buttonView.getId();
		group.setCheckedId(id);
	}
}
