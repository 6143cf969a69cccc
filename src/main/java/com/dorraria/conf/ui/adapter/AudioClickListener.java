/*
 * Passes a tap on the audio control to the adapter's callback as onAudioChange, with the CTBUserEx
 * held in the view's tag; otherwise it does nothing.
 */
package com.dorraria.conf.ui.adapter;

import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

class AudioClickListener implements View.OnClickListener {
	private final ConfUsersAdapter adapter;

	AudioClickListener(ConfUsersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mIConfUserCallBack != null && v.getTag() instanceof CTBUserEx) {
			adapter.mIConfUserCallBack.onAudioChange((CTBUserEx) v.getTag());
		}
	}
}
