/*
 * Shows a list of string options in a popup, reports the clicked option to an optional listener
 * and then dismisses the popup. The popup is created only in show, with an adapter that reads this
 * object's options and protected hooks. Subclasses can override canShow, getItemTextColor and
 * getItemLines to change what the adapter gets.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

public class OptionSelectedDialog implements AdapterView.OnItemClickListener {

	Activity activity;
	List<String> options;
	private PopWindowDialog popWindow;
	private OptionSelectedDialog$OnOptionItemSeletedListener listener;
	private int selectedPosition = -1;
	private Serializable tag;

	public OptionSelectedDialog(Activity activity, List<String> options, int selectedPosition, Serializable tag,
			OptionSelectedDialog$OnOptionItemSeletedListener listener) {
		this.activity = activity;
		this.options = options;
		this.listener = listener;
		// This value is handed back to the listener unchanged and is separate from the position
		// actually clicked.
		this.selectedPosition = selectedPosition;
		this.tag = tag;
	}

	public void show() {
		popWindow = new PopWindowDialog(activity, new OptionSelectedDialog$OptionAdapter(this));
		ListView listView = popWindow.getListView();
		listView.setOnItemClickListener(this);
	}

	protected boolean canShow() {
		return true;
	}

	protected int getItemTextColor(int position) {
		return activity.getResources().getColor(2131493311);
	}

	protected int getItemLines(int position) {
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click on a row at or past the options count closes the popup without calling the
		// listener.
		if (position >= options.size()) {
			popWindow.dismissDialog();
			return;
		}

		if (listener != null) {
			listener.onOptionSelected(options.get(position), selectedPosition, tag, position);
		}
		popWindow.dismissDialog();
	}

	public void showHint(int msgId) {
		// Does nothing until show has created the popup.
		if (popWindow != null) {
			TextView tv = popWindow.getHintView();
			tv.setText(msgId);
			tv.setVisibility(View.VISIBLE);
		}
	}
}
