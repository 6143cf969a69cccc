/*
 * Shows the top-level areas in the left pane, tells its listener which row was tapped, and keeps
 * the selected area's name in view while scrolling. When the selected row scrolls above the first
 * visible row, a top header shows its name. When it sits at or below the last visible row, a
 * bottom header shows it instead; otherwise both headers are hidden.
 */
package com.talvetor.talriro.appointment.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * ｛一级地区列表Fragment｝
 */
public class GeneralCityListFragment extends TempListFragment implements
AbsListView.OnScrollListener {

	@InjectView(R.id.top_header)
	LinearLayout topHeader;
	@InjectView(R.id.bottom_header)
	LinearLayout bottomHeader;
	@InjectView(R.id.tv_name)
	private TextView topHeaderText;
	@InjectView(R.id.tv_bottom_header)
	private TextView bottomHeaderText;

	private GeneralCityListAdapter adapter;
	private OnListSelectedListener<CityEntity> listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_general_city_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setOnScrollListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new GeneralCityListAdapter(getActivity(), new ArrayList<CityEntity>());
		setListAdapter(adapter);
	}

	/**
	 * The listener is told only when one is set, but the highlight and the pressed check icon are
	 * applied either way.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (listener != null) {
			adapter.setSelectedPosition(position);
			listener.onListSelected(adapter.getItems(), position);
		}
		GeneralCityListAdapter.ViewHolder holder = (GeneralCityListAdapter.ViewHolder) v.getTag();
		holder.getCheckView().setImageResource(R.drawable.apl_icon_check_selected);
		adapter.setSelectedPosition(position);
	}

	public void setCities(List<CityEntity> list) {
		adapter.setItems(list);
	}

	public void setOnListSelectedListener(OnListSelectedListener<CityEntity> listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Headers are managed only when the adapter holds more items than this bound; for example,
		// 20 items with 10 visible starting at 3 gives 20 > 10 - 3 + 1 = 8, so the checks run.
		if (view.getChildCount() > 0 && adapter.getCount() > visibleItemCount - firstVisibleItem + 1) {
					/**当前选择已滚到上方，topHeaer显示当前选择*/
					if(adapter.getSelectedPosition() <= firstVisibleItem){
						try {
							// Showing is posted to the header's queue and then run on the UI
							// thread, while hiding the other header happens at once; if posting
							// throws, the header is shown directly.
							topHeader.post(new Runnable() {
								@Override
								public void run() {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											topHeader.setVisibility(View.VISIBLE);
										}
									});
								}
							});
						} catch (Exception e) {
							topHeader.setVisibility(View.VISIBLE);
						}
						bottomHeader.setVisibility(View.GONE);
						topHeaderText.setText(adapter.getSelectedAreaName());
						/**当前选择已滚到下方，bottomHead显示当前选择*/
					} else if(adapter.getSelectedPosition() >= firstVisibleItem + visibleItemCount -1){
						try {
							bottomHeader.post(new Runnable() {
								@Override
								public void run() {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											bottomHeader.setVisibility(View.VISIBLE);
										}
									});
								}
							});
						} catch (Exception e) {
							bottomHeader.setVisibility(View.VISIBLE);
						}
						topHeader.setVisibility(View.GONE);
						bottomHeaderText.setText(adapter.getSelectedAreaName());
						/**当前选择可见*/
					} else {
						topHeader.setVisibility(View.GONE);
						bottomHeader.setVisibility(View.GONE);
					}
			}
	}

	public static interface OnListSelectedListener<E> {
		public void onListSelected(List<E> list, int index);
	}
}
