/*
 * Handler callback for the join activity. Message 3 lowers the hand through the conference
 * manager, message 6 starts the web-service create-or-join, and every message is reported as
 * handled.
 */
package com.dorraria.conf.ui.activitys;

import android.os.Handler;
import android.os.Message;

class ConfHandlerCallback implements Handler.Callback {
	final ConfWithDataActivity activity;

	ConfHandlerCallback(ConfWithDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.mTbConfMgr.ConfHandsDown();
			break;
		case 6:
			activity.mconfApi.getConfJoinEvent().createOrJoinConfWebService(activity);
			break;
		}

		return true;
	}
}
