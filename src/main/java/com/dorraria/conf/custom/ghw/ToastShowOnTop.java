/*
 * Shows a short message in a transparent, non-touchable popup over a given view and hides it three
 * seconds after the latest show. showToast sets the text and restarts a Handler timer whose
 * message 0 dismisses the popup; clear cancels the timer and releases the popup.
 */
package com.dorraria.conf.custom.ghw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

public class ToastShowOnTop {

	private Context mContext;
	protected PopupWindow mpopupWindow;
	private TextView mtvToast;
	
	/**
	 * Bound to the constructing thread's Looper, so the dismissal runs on that thread.
	 */
	private Handler mhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				mpopupWindow.dismiss();
				break;

			}

			return false;
		}
	});
	
	public  ToastShowOnTop(Context conext){
		
		if(null == mpopupWindow){
			mpopupWindow = new PopupWindow(conext);
		}
		
		mContext = conext;
		
		View toastView = android.view.View.inflate(conext, LayoutIds.toast_show_on_top, null);
		mpopupWindow.setContentView(toastView);
		
		mtvToast = (TextView)toastView.findViewById(ViewIds.ghw_toast_tv);
		mpopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mpopupWindow.update();
		mpopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		mpopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		mpopupWindow.setTouchable(false);
		
		mpopupWindow.setFocusable(false);
		mpopupWindow.setOutsideTouchable(false);
		// Measures with unspecified specs so the content has a size before the first show.
		mpopupWindow.getContentView().measure(0, 0);	
	}
	
	public void showToast(View parent,int resID){
		
		showToast(parent, mContext.getResources().getString(resID));
	}
	
	public void showToast(View parent,String msg){

		if(null!=mpopupWindow)
		{
			// A y offset of minus the anchor's height lifts the popup from below the anchor onto
			// its top edge, e.g. an 80 px bar gives -80.
			mpopupWindow.showAsDropDown(parent, 0,
					-parent.getMeasuredHeight());

			mtvToast.setText(msg);
		}
		
		// Removing the pending dismiss restarts the 3000 ms window: toasts at 0 ms and 2000 ms
		// hide at 5000 ms.
		mhandler.removeMessages(0);
		mhandler.sendEmptyMessageDelayed(0, 3000);
	}
	
	public void clear(){
		
		mhandler.removeMessages(0);
		
		if(null!=mpopupWindow)
		{
			mpopupWindow.dismiss();
			mpopupWindow = null;
		}
	}
}
