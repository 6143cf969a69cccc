/*
 * Handles the back key on the dialog shown while joining a conference. On release it drops any
 * queued message 6, the pending create-or-join, from the activity's handler. If the join has not
 * yet succeeded, it cancels all join work. When that cancel succeeds, it notifies the listener and
 * finishes the activity with the cancel-join error code. Other keys are left to the dialog.
 */
package com.dorraria.conf.ui.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tb.conf.api.app.TBConfKitErrorCode;

/**
 * 会议加入过程中取消事件
 */
class ConfWithDataKeyListener implements DialogInterface.OnKeyListener {
	final ConfWithDataActivity activity;

	ConfWithDataKeyListener(ConfWithDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Key-down is consumed but acted on only at release, so one press triggers one cancel.
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return true;
		}
		activity.mhandlerConf
				.removeMessages(6);

		if (activity.mbJoinConfSuc) {
			// has join conf sucess
			activity.LOG.error("has join conf sucess");
		} else {
			boolean ret = activity.mconfApi.getConfJoinEvent().cancelAll();
			// When cancelAll returns false, the activity is not finished and the key is still
			// consumed.
			if (ret) {
				activity.LOG.debug("has cancel join conf sucess, mbJoinConfSuc = "+ activity.mbJoinConfSuc);
				if (activity.mlistenerConfNotification != null) {
					activity.mlistenerConfNotification.TbConfNotification_OnMeetingLeft(activity, TBConfKitErrorCode.APP_ERRORCODE_CANCEL_JOIN_CONF,"",false);
				}
				activity._toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_CANCEL_JOIN_CONF,
						"APP_ERRORCODE_CANCEL_JOIN_CONF");
			}
		}

		// Consumes the back key so the dialog does not handle it itself.
		return true;
	}
}
