/*
 * A TextView that works as a checkable toggle: each click flips the checked flag, which adds
 * state_checked to the drawable state for state-list drawables and is reported to one listener.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class Switch extends TextView {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View buttonView, boolean isChecked);
	}

	private OnCheckedChangeListener listener;

	private boolean checked;
	private boolean broadcasting;

	private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);

	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean performClick() {
		// Toggles before super, so click listeners already see the new state.
		toggle();
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			// If the listener calls setChecked from its callback, the new value is stored and
			// drawn but not reported again, which stops recursion.
			if (!broadcasting) {
				broadcasting = true;
				if (listener != null) {
					listener.onCheckedChanged(this, this.checked);
				}
				broadcasting = false;
			}
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for state_checked, merged in only while checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
