package com.dorraria.conf.ui.fragments.video;

import android.os.Handler;
import android.os.Message;

/** Message 1: the camera switch has settled, so another switch is accepted. */
class LocalVideoHandlerCallback implements Handler.Callback {
	private final LocalVideoFragment fragment;

	LocalVideoHandlerCallback(LocalVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.mbVideoChanged = false;
			return true;
		}
		return false;
	}
}
