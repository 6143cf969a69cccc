/*
 * Sends a tap to the same onSharePic callback as the choose-photo listener, so the receiver tells
 * the two apart by the view passed.
 */
package com.dorraria.conf.ui.fragments;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	private final ConfDsFragment fragment;

	TakePhotoClickListener(ConfDsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mcallbackConfDS != null) {
			fragment.mcallbackConfDS.onSharePic(v);
		}
	}
}
