/*
 * Passes a long press on a user's name to the adapter's callback as onHostPermissionChange, with
 * the view and the tagged user. It always reports the press as consumed.
 */
package com.dorraria.conf.ui.adapter;

import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

class NameLongClickListener implements View.OnLongClickListener {
	private final ConfUsersAdapter adapter;

	NameLongClickListener(ConfUsersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.mIConfUserCallBack != null && v.getTag() instanceof CTBUserEx) {
			adapter.mIConfUserCallBack.onHostPermissionChange(v, (CTBUserEx) v.getTag());
		}
		return true;
	}
}
