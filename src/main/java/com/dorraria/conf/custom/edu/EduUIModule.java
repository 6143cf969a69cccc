/*
 * Shows a call-roll popup over the activity's whole window and routes its buttons back to the
 * conference manager. The popup is created on the first show and then kept. A flag blocks it from
 * showing again until dissmissCallRollPopup is called with false or uninit resets it.
 */
package com.dorraria.conf.custom.edu;

import android.app.Activity;
import android.view.ViewGroup;

import com.tb.base.ui.activity.ActivityMgr;
import com.tb.base.ui.notification.TbDialogMgr;
import com.tb.conf.api.TBConfMgr;
import com.dorraria.conf.ui.activitys.ConfDataBrowserActivity;

public class EduUIModule {
	private Activity mActivity;
	/**
	 * Set when the popup is shown; while it is true, showCallRollPopWindow does nothing.
	 */
	private boolean mbHasShowCallRollPopForEdu = false;
	TBConfMgr mTbConfMgr = null;
	private TbPopwndCallRoll mTbPopwndCallRoll  =null;
	private TbDialogMgr mdlgMgr = null;

	public EduUIModule(Activity activity, TBConfMgr mgr, TbDialogMgr theMgr) {
		mActivity = activity;
		mTbConfMgr =mgr;
		mdlgMgr = theMgr;
	}

	public void uninit() {
		if(mTbPopwndCallRoll != null){
			mTbPopwndCallRoll.unInit();
			mTbPopwndCallRoll = null;
		}
		mTbConfMgr = null;
		mbHasShowCallRollPopForEdu = false;
	}

	public void showCallRollPopWindow() {
		if(mTbPopwndCallRoll == null){
			mTbPopwndCallRoll = new TbPopwndCallRoll(mActivity);
			mTbPopwndCallRoll.setEDUCallRollListener(new TbPopwndCallRoll.IEDUCallRollListener(){
				@Override
				public void eduCallRollClick() {
					mTbConfMgr.EduSendCallRollResponse();
				}

				@Override
				public void eduCloseCallRollWind() {
					dissmissCallRollPopup(true);
				}
			});
		}

		if( !mbHasShowCallRollPopForEdu
				&& !mTbPopwndCallRoll.isPopupShowing()){
			mbHasShowCallRollPopForEdu = true;
            mTbPopwndCallRoll.showWnd(mActivity.getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            mdlgMgr.closeTbDlg(10);
            ActivityMgr.getInstance().FinishActivity(ConfDataBrowserActivity.class.getName());
        }
	}

	public void dissmissCallRollPopup(boolean bHasShow) {
		if(mTbPopwndCallRoll != null){
			mTbPopwndCallRoll.dismiss();
		}
		// Passing true keeps later show calls blocked, as the close button does; false lets the
		// next showCallRollPopWindow show the popup again.
		mbHasShowCallRollPopForEdu = bHasShow;
	}

    /**
     * Needs showCallRollPopWindow to have run first, because the popup is only created there.
     */
    public void setTimeRemain(int timeRemain) {
        mTbPopwndCallRoll.setTimeRemain(timeRemain);
    }
}
