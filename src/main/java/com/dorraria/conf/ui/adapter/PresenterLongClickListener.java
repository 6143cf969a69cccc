/*
 * Passes a long press to the adapter's callback as onPresenterPermissionChange, with the view and
 * the tagged user. Returning true consumes the press, so no normal click follows it.
 */
package com.dorraria.conf.ui.adapter;

import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

class PresenterLongClickListener implements View.OnLongClickListener {
	private final ConfUsersAdapter adapter;

	PresenterLongClickListener(ConfUsersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.mIConfUserCallBack != null && v.getTag() instanceof CTBUserEx) {
			adapter.mIConfUserCallBack.onPresenterPermissionChange(v, (CTBUserEx) v.getTag());
		}
		return true;
	}
}
