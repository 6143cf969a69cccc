/*
 * Popup window for a call-roll prompt that shows over an anchor view, displays a countdown value
 * and reports its two buttons to one IEDUCallRollListener. The answer button notifies the listener
 * and then dismisses the popup itself. The close button only notifies, leaving the dismiss to the
 * listener.
 */
package com.dorraria.conf.custom.edu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tb.base.ui.control.popwnd.BasePopupWindows;

import app.conf.resource.LayoutIds;
import app.conf.resource.StyleIds;
import app.conf.resource.ViewIds;

public class TbPopwndCallRoll extends BasePopupWindows implements View.OnClickListener,PopupWindow.OnDismissListener{
	private TextView mtvShowRamin;

	public TbPopwndCallRoll(Context context) {
		super(context);
		
		mwndPop.setAnimationStyle(StyleIds.edu_popup_call_over);
		setContentView(LayoutIds.popwnd_conf_call_roll_edu);
	}
	
	public void unInit(){
		// The window reference is cleared only when the window was showing, but the listener is
		// always dropped, so no later click reaches a listener.
		if(mwndPop != null && mwndPop.isShowing()){
			mwndPop.dismiss();
			mwndPop = null;
		}
		listener = null;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ViewIds.tv_popup_call_roll){
			if(listener != null){
				listener.eduCallRollClick();
			}
			dismiss();
		}else if(v.getId() == ViewIds.tv_popup_call_roll_close){
			if(listener != null){
				listener.eduCloseCallRollWind();
			}
		}
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onShow(View tvAnchor) {
		// The offsets are the negated measured width and height of the anchor, shifting the popup
		// left and up from the usual drop-down spot below the anchor.
		mwndPop.showAsDropDown(tvAnchor, -tvAnchor.getMeasuredWidth(), -tvAnchor.getMeasuredHeight());
	}

	@Override
	public void onViewCreate(View root) {
		root.findViewById(ViewIds.tv_popup_call_roll).setOnClickListener(this);
		root.findViewById(ViewIds.tv_popup_call_roll_close).setOnClickListener(this);
		this.mtvShowRamin = (TextView)root.findViewById(ViewIds.tv_popup_call_roll_show_time);
	}

	public interface IEDUCallRollListener {
		void eduCallRollClick();
		void eduCloseCallRollWind();
	}

	private IEDUCallRollListener listener = null;

	public boolean isPopupShowing(){
		return mwndPop.isShowing();
	}

    public void setTimeRemain(int timeRemain) {
        // The count is shown as plain decimal text with no unit or formatting.
        this.mtvShowRamin.setText("" + timeRemain);
    }

    public void setEDUCallRollListener(IEDUCallRollListener listener){
		this.listener = listener;
	}
}
