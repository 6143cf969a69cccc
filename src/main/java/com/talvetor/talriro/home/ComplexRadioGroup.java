package com.talvetor.talriro.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Horizontal LinearLayout that keeps a single selection across RadioButtons, including buttons
 * nested inside child ViewGroups.
 */
public		class	ComplexRadioGroup extends LinearLayout
{
	// holds the checked id; the selection is empty by default
	int				checkedId				= -1;
	// tracks children radio buttons checked state
	CompoundButton.OnCheckedChangeListener checkedStateListener;

	// when true, checked state events from children are ignored
	boolean			checkingInternal		= false;

	// notified when the checked id changes
	private ComplexRadioGroup$OnCheckedChangeListener checkedChangeListener;

	private ComplexRadioGroup$PassThroughHierarchyChangeListener passThroughListener;

	public ComplexRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		initListeners();
	}

	public ComplexRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		initListeners();
	}

	private void initListeners() {

		checkedStateListener = new ComplexRadioGroup$CheckedStateTracker(this);
		passThroughListener = new ComplexRadioGroup$PassThroughHierarchyChangeListener(this);
		// Installed through super so the override below cannot replace it; user listeners are
		// chained instead.
		super.setOnHierarchyChangeListener(passThroughListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// the user listener is delegated to our pass-through listener
		passThroughListener.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate radio button as requested in the XML file
		if (checkedId != -1) {
			// The guard stops the tracker from treating this programmatic check as a user click.
			checkingInternal = true;
			setChildChecked(checkedId, true);
			checkingInternal = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// A pre-checked button added later wins: the previous selection is cleared first, then its
		// id becomes checkedId.
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				checkingInternal = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				checkingInternal = false;
				setCheckedId(button.getId());
			}
		} else if (child instanceof ViewGroup) {
			// For a nested group only its first RadioButton, searched depth-first, takes part in
			// the selection.
			final RadioButton button = findFirstRadioButton((ViewGroup) child);
			if (button != null && button.isChecked()) {
				checkingInternal = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				checkingInternal = false;
				setCheckedId(button.getId());
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * Depth-first search; returns null when the subtree has no RadioButton.
	 */
	final RadioButton findFirstRadioButton(ViewGroup group) {
		RadioButton ret = null;
		final int count = group.getChildCount();
		for (int i = 0; i < count; ++ i) {
			final View child = group.getChildAt(i);
			if (child instanceof  RadioButton) {
				ret = (RadioButton) child;
				break;
			} else if (child instanceof ViewGroup) {
				ret = findFirstRadioButton((ViewGroup) child);
				if (ret != null)
					break;
			}
		}
		return ret;
	}

	/**
	 * The listener fires on every call, even when the id is unchanged.
	 */
	final void setCheckedId(int id) {
		checkedId = id;
		if (checkedChangeListener != null)
			checkedChangeListener.onCheckedChanged(this, checkedId);
	}

	final void setChildChecked(int id, boolean value) {
		// findViewById searches the whole subtree, so nested buttons are reached; non-RadioButton
		// ids are ignored.
		final View child = findViewById(id);
		if (child != null && child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			button.setChecked(value);
		}
	}

	/**
	 * <p>Returns the identifier of the selected radio button in this group.
	 * Upon empty selection, the returned value is -1.</p>
	 *
	 * @return the unique id of the selected radio button in this group
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * <p>Register a callback to be invoked when the checked radio button
	 * changes in this group.</p>
	 *
	 * @param listener the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(ComplexRadioGroup$OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	@Override
	public ComplexRadioGroup$LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ComplexRadioGroup$LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ComplexRadioGroup$LayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new ComplexRadioGroup$LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}
}
