// Stand-in for the conference SDK's global application object (absent from the sources): the one
// place that holds the conference manager and the notification/dialog helpers for the SDK's screens.
package com.dorraria.base.app;

import com.dorraria.conf.api.ConfAppMgr;
import com.tb.base.ui.notification.TBNotificationMgr;
import com.tb.base.ui.notification.TbDialogMgr;

public class TbConfClientGlobalApp {
	private static final TbConfClientGlobalApp INSTANCE = new TbConfClientGlobalApp();
	public TBNotificationMgr mnotificationMgr = new TBNotificationMgr();
	public TbDialogMgr mdlgMgr = new TbDialogMgr();
	private final ConfAppMgr mConfAppMgr = new ConfAppMgr();

	public static TbConfClientGlobalApp getInstance() {
		return INSTANCE;
	}

	public ConfAppMgr getConfAppMgr() {
		return mConfAppMgr;
	}
}
