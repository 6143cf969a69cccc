/*
 * A LinearLayout that answers clicks from the view with id go_btn by starting
 * AttentionDoctorActivity through the context given to its constructor. Clicks from views with any
 * other id do nothing.
 */
package com.talvetor.talriro.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;

@SuppressLint("NewApi")
public class AttentionDoctView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Set only by the constructor. ImageLayoutClick in this package also reads it to start the
	 * doctor home screen.
	 */
	Context context;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_btn:
			startAttentionDoctorActivity();
			break;
		}
	}

	/**
	 * Uses the context the view was created with.
	 */
	private void startAttentionDoctorActivity() {
		Intent intent = new Intent();
		intent.setClass(context, AttentionDoctorActivity.class);
		context.startActivity(intent);
	}

	protected AttentionDoctView(Context context) {
		super(context);
		this.context = context;
	}

}
