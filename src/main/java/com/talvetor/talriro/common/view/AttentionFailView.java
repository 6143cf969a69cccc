/*
 * A LinearLayout that routes clicks by view id. find_doctor_btn starts FindDoctorActivity, and
 * try_btn hands control to the listener set through setErrorListener. Clicks from other ids are
 * ignored.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.personal.me.FindDoctorActivity;

public class AttentionFailView extends LinearLayout implements
		View.OnClickListener {
	private Context context;
	private AttentionFailView$IAttentionError errorListener;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.find_doctor_btn:
			startFindDoctorActivity();
			break;
		case R.id.try_btn:
			// Requires setErrorListener to have been called first, since that is the only
			// assignment of the listener field.
			errorListener.onRetry();
			break;
		}
	}

	private void startFindDoctorActivity() {
		// The context is read from the view at each click rather than kept from construction.
		context = getContext();
		Intent intent = new Intent();
		intent.setClass(context, FindDoctorActivity.class);
		context.startActivity(intent);
	}

	protected AttentionFailView() {
		super(null);
	}

	public void setErrorListener(AttentionFailView$IAttentionError errorListener) {
		this.errorListener = errorListener;
	}

}
