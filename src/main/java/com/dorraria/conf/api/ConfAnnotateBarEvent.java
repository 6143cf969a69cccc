/*
 * Drives the annotate tool bar held in a Panel: the selected and enabled state of its four tool
 * views, and a popup for pen colour and width. setColorPopwnd must run before a tap on the style
 * tool can open the popup, because panelState shows it only when mColorPop exists. Each choice in
 * the popup goes to the IPenAttributeOption set through setPenAttributeCallback, and then the
 * popup closes. hideAnnotateBar closes the popup before it hides the panel.
 */
package com.dorraria.conf.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tb.base.ui.control.Panel;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.enumeration.EnumPenWidth;

import app.conf.resource.ViewIds;

/** The annotate tool bar (brush, eraser, style, photo): which tool is selected, enabled state, and the pen style popup. */
public class ConfAnnotateBarEvent {

	public interface IPenAttributeOption {
		public void setPenColor(int color);

		public void setPenWidth(EnumPenWidth penWidth);
	}

	/**
	 * Opaque ARGB colours, one swatch each in the popup, in this order.
	 */
	private static final int[] COLORS = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xff000000, 0xffffff00};
	/**
	 * Ids looked up in whichever Panel is passed; the loops skip any id whose view is missing from
	 * it.
	 */
	private static final int[] TOOLS = {ViewIds.panel_annto_toolbar_tv_brush, ViewIds.panel_annto_toolbar_tv_eraser,
			ViewIds.panel_annto_toolbar_tv_style, ViewIds.panel_annto_toolbar_tv_photo};
	private IPenAttributeOption mPenCallback;
	private PopupWindow mColorPop;

	public void setPenAttributeCallback(IPenAttributeOption callback) {
		mPenCallback = callback;
	}

	/** Builds the style popup: one swatch per colour and one entry per pen width. */
	public void setColorPopwnd(Context context, Panel panel) {
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		for (final int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPenCallback != null) {
						mPenCallback.setPenColor(color);
					}
					dismissColorPopwnd();
				}
			});
			// Each swatch is a strip 48 pixels high across the popup's width; the plain View has
			// no content that could size it otherwise.
			l.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
		}
		for (final EnumPenWidth w : EnumPenWidth.values()) {
			android.widget.TextView tv = new android.widget.TextView(context);
			// The enum constant's name is the label, so renaming a constant changes the visible
			// text.
			tv.setText(w.name());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPenCallback != null) {
						mPenCallback.setPenWidth(w);
					}
					dismissColorPopwnd();
				}
			});
			l.addView(tv);
		}
		mColorPop = new PopupWindow(l, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void dismissColorPopwnd() {
		if (mColorPop != null && mColorPop.isShowing()) {
			mColorPop.dismiss();
		}
	}

	/** Marks the tapped tool as the selected one; the style tool opens the popup. */
	public void panelState(Panel panel, View v) {
		for (int id : TOOLS) {
			View t = panel.findViewById(id);
			// The photo tool never takes part in selection; its selected state is left as it is.
			if (t != null && id != ViewIds.panel_annto_toolbar_tv_photo) {
				// Only the tapped tool is selected, and the style tool is excluded, so tapping
				// style clears the selection of brush and eraser rather than marking itself.
				// Example: tapping the eraser selects the eraser and clears the brush and style.
				t.setSelected(id == v.getId() && !(id == ViewIds.panel_annto_toolbar_tv_style));
			}
		}
		// A view with no window token is not attached, and a popup cannot be shown from it, so the
		// popup opens only from an attached style view.
		if (v.getId() == ViewIds.panel_annto_toolbar_tv_style && mColorPop != null && v.getWindowToken() != null) {
			mColorPop.showAsDropDown(v);
		}
	}

	public void showAnnotateBar(ConfConfigEvent confConfigEvent, Panel panel) {
		if (panel != null) {
			panel.setVisibility(View.VISIBLE);
		}
	}

	public void hideAnnotateBar(ConfConfigEvent confConfigEvent, Panel panel) {
		dismissColorPopwnd();
		// Unlike showAnnotateBar, this needs a non-null panel.
		panel.setVisibility(View.GONE);
	}

	public void setAnnotateState(Panel panel, boolean enabled) {
		if (panel == null) {
			return;
		}
		// Enables or disables all four tools together, photo included; the selected state is not
		// changed.
		for (int id : TOOLS) {
			View t = panel.findViewById(id);
			if (t != null) {
				t.setEnabled(enabled);
			}
		}
	}

	/** While annotating is off, the brush still lets the user ask for annotation. */
	public void canReuestAnnotation(Panel panel, boolean canRequest) {
		if (panel == null) {
			return;
		}
		// Only the brush changes; the other tools keep whatever setAnnotateState gave them.
		View brush = panel.findViewById(ViewIds.panel_annto_toolbar_tv_brush);
		if (brush != null) {
			brush.setEnabled(canRequest);
		}
	}

	public void setStateFalse(Panel panel) {
		if (panel == null) {
			return;
		}
		// Clears the selection of all four tools, style and photo included, without changing the
		// enabled state.
		for (int id : TOOLS) {
			View t = panel.findViewById(id);
			if (t != null) {
				t.setSelected(false);
			}
		}
	}
}
