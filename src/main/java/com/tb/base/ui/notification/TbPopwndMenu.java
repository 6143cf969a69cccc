/*
 * Inflates the permission menu layout into a focusable popup that closes on an outside touch. It
 * hooks each leaf view that has an id so that taps reach the listener: CompoundButtons report
 * check changes and other views report clicks.
 */
package com.tb.base.ui.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import app.conf.resource.LayoutIds;

/** A popup menu of actions (the conference's participant permission menu); a tap on an item goes to the listener. */
public class TbPopwndMenu {

	public interface OnActionItemListener {
		public void onItemClick(TbPopwndMenu popwnd, View actionView);

		public void onItemCheckChanged(TbPopwndMenu popwnd, View actionView, boolean bCheck);
	}

	private final PopupWindow mPop;
	private final View mContent;
	private OnActionItemListener mListener;

	public TbPopwndMenu(Context context) {
		mContent = LayoutInflater.from(context).inflate(LayoutIds.popwnd_conf_control_permission, null);
		mPop = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPop.setOutsideTouchable(true);
		_hook(mContent);
	}

	private void _hook(View v) {
		// Groups are only walked and never get a listener, even when they carry an id; leaves
		// without an id stay inert.
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				_hook(g.getChildAt(i));
			}
		} else if (v.getId() != View.NO_ID) {
			if (v instanceof CompoundButton) {
				((CompoundButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton b, boolean checked) {
						// The listener is read at event time, so it can be set after construction;
						// events are dropped while none is set.
						if (mListener != null) {
							mListener.onItemCheckChanged(TbPopwndMenu.this, b, checked);
						}
					}
				});
			} else {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mListener != null) {
							mListener.onItemClick(TbPopwndMenu.this, view);
						}
					}
				});
			}
		}
	}

	public void setOnActionItemClickListener(OnActionItemListener listener) {
		mListener = listener;
	}

	public View getContentView() {
		return mContent;
	}

	/** Shows the menu under the anchor (above it when below is false). */
	public void showWnd(View anchor, boolean below) {
		if (below) {
			mPop.showAsDropDown(anchor);
		} else {
			// A 40 px anchor gives an offset of -80, which puts the popup's top 40 px above the
			// anchor's top when no room adjustment applies.
			mPop.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
		}
	}

	public boolean isShow() {
		return mPop.isShowing();
	}

	public void dismiss() {
		mPop.dismiss();
	}
}
