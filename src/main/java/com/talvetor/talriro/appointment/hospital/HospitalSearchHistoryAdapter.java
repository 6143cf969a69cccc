/*
 * Feeds a list view with search history strings and, when requested, a trailing row that clears
 * them. setHistory copies data in and refreshes; getCount and getView treat positions past the
 * last entry as that clear row. The clear row's listener calls clearHistory, which blanks the
 * stored preference and the in-memory list.
 */
package com.talvetor.talriro.appointment.hospital;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalSearchHistoryAdapter extends BaseAdapter {

	private List<String> history = new ArrayList<String>();
	private Context context;
	private boolean showClearItem;

	public HospitalSearchHistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the caller's list rather than keeping it; null leaves the adapter empty.
	 */
	public void setHistory(List<String> history, boolean showClearItem) {
		this.history.clear();
		if (history != null)
			this.history.addAll(history);
		this.showClearItem = showClearItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is one extra slot only when history exists: 3 entries with the flag give 4, and 0
		// entries give 0.
		int size = history.size();
		if (size > 0 && showClearItem)
			size += 1;
		return size;
	}

	@Override
	public Object getItem(int position) {
		// The clear row and out-of-range positions return an empty string.
		if (position >= 0 && position < history.size())
			return history.get(position);
		else
			return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalSearchHistoryAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new HospitalSearchHistoryAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hospital_search_history, null);
			holder.historyText = (TextView) convertView
					.findViewById(R.id.search_history_text);
			holder.clearText = (TextView) convertView
					.findViewById(R.id.clear_search_history);
			convertView.setTag(holder);
		} else {
			holder = (HospitalSearchHistoryAdapter$ViewHolder) convertView.getTag();
		}
		// Each branch sets both views' visibility, since a recycled row may last have shown the
		// other kind.
		if (history.size() <= position && showClearItem) {
			holder.historyText.setVisibility(View.GONE);
			holder.clearText.setVisibility(View.VISIBLE);
			holder.clearText.setText("清除搜索历史");
			holder.clearText.setOnClickListener(new HospitalSearchHistoryAdapter$1(this));
		} else {
			holder.historyText.setVisibility(View.VISIBLE);
			holder.clearText.setVisibility(View.GONE);
			holder.historyText.setText(history.get(position));
		}

		return convertView;
	}

	/**
	 * commit writes synchronously; clearing the list then makes getCount return 0, which removes
	 * the clear row too.
	 */
	void clearHistory() {
		SharedPreferences sp = context.getSharedPreferences(
				"com.talvetor.talriro.SearchActivity.SHARE_NAME", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
		editor.commit();

		history.clear();
		notifyDataSetChanged();
	}
}
