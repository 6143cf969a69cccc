/*
 * Hierarchy listener installed by ComplexRadioGroup. It wires each added direct RadioButton, or
 * the first RadioButton found depth-first inside an added ViewGroup, to the group's checked-state
 * tracker, and unwires it on removal. It then forwards the event to any user-set delegate.
 */
package com.talvetor.talriro.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class	ComplexRadioGroup$PassThroughHierarchyChangeListener implements
	ViewGroup.OnHierarchyChangeListener
{
	/**
	 * Set by ComplexRadioGroup.setOnHierarchyChangeListener; null when no user listener is
	 * registered.
	 */
	ViewGroup.OnHierarchyChangeListener delegate;
	final ComplexRadioGroup		group;

	ComplexRadioGroup$PassThroughHierarchyChangeListener(ComplexRadioGroup g) {
		group = g;
	}

	public void onChildViewAdded(View parent, View child) {

		if (parent == group && child instanceof RadioButton) {
			int id = child.getId();
			// generates an id if it's missing
			if (id == -1) {
				// A missing id (-1) is replaced by the button's hash code so that setChildChecked
				// can find the button later through findViewById.
				id = child.hashCode();
				child.setId(id);
			}
			((RadioButton) child).setOnCheckedChangeListener(group.checkedStateListener);
		} else if (parent == group && child instanceof ViewGroup) {
			final RadioButton button = group.findFirstRadioButton((ViewGroup) child);
			if (button != null) {
				int id = button.getId();
				if (id == -1) {
					id = button.hashCode();
					button.setId(id);
				}
				button.setOnCheckedChangeListener(group.checkedStateListener);
			}
		}

		if (delegate != null)
			delegate.onChildViewAdded(parent, child);
	}

	public void onChildViewRemoved(View parent, View child) {

		if (parent == group && child instanceof RadioButton) {
			((RadioButton) child).setOnCheckedChangeListener(null);
		} else if (parent == group && child instanceof ViewGroup) {
			final RadioButton button = group.findFirstRadioButton((ViewGroup) child);
			if (button != null)
				button.setOnCheckedChangeListener(null);
		}

		if (delegate != null) {
			delegate.onChildViewRemoved(parent, child);
		}
	}
}
