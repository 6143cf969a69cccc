/*
 * Starts the conference's screens with intents and keeps the conference-with-data activity once it
 * registers itself. The with-data screen gets a plain start with the command line as the "cmdline"
 * extra. The document viewer and the leave-conference screen start for a result under the
 * ITBBaseMarcs request codes, so the caller's onActivityResult can tell them apart.
 */
package com.dorraria.conf.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorraria.conf.ui.activitys.ConfAsertActivity;
import com.dorraria.conf.ui.activitys.ConfDataBrowserActivity;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;
import com.tb.base.enumeration.ITBBaseMarcs;
import com.tb.conf.api.struct.TBSyncInfo;

public class ConfActivityJunmp {
	private Activity mconfWithDataActivity = null;

	public void direct2ConfWithData(Context context, String cmdline) {
		Intent intent = new Intent(context, ConfWithDataActivity.class);
		intent.putExtra("cmdline", cmdline);
		// A context that is not an Activity has no task to start into, so NEW_TASK is added; from
		// an Activity the new screen joins the caller's task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public boolean isInConfWithData() {
		// Reflects only what setConfWithDataActivity last stored; storing null reads as not in the
		// screen.
		return mconfWithDataActivity != null;
	}

	public void setConfWithDataActivity(Activity activity) {
		mconfWithDataActivity = activity;
	}

	public void direct2ConfDataViewActivity(Activity activity, TBSyncInfo syncInfo) {
		Intent intent = new Intent(activity, ConfDataBrowserActivity.class);
		intent.putExtra("module_type", syncInfo.nModuleType);
		intent.putExtra("doc_id", syncInfo.nDocId);
		intent.putExtra("cur_page_id", syncInfo.nPageId);
		activity.startActivityForResult(intent, ITBBaseMarcs.TB_CONF_CONFDOCVIEWER_ACTIVITY_REQUESTCODE);
	}

	public void direct2ConfAsertActivityForResult(Activity activity, long reason) {
		Intent intent = new Intent(activity, ConfAsertActivity.class);
		intent.putExtra("leave_conf_reason", reason);
		activity.startActivityForResult(intent, ITBBaseMarcs.TB_CONF_CONFASERT_ACTIVITY_REQUESTCODE);
	}
}
