/*
 * Passes a tap on a user's name to the adapter's callback as onDisplayNameChange with the tagged
 * CTBUserEx; views without a user tag, and a missing callback, are ignored.
 */
package com.dorraria.conf.ui.adapter;

import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

class NameClickListener implements View.OnClickListener {
	private final ConfUsersAdapter adapter;

	NameClickListener(ConfUsersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mIConfUserCallBack != null && v.getTag() instanceof CTBUserEx) {
			adapter.mIConfUserCallBack.onDisplayNameChange((CTBUserEx) v.getTag());
		}
	}
}
