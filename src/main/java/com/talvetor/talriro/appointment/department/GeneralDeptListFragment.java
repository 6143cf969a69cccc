/*
 * Lists general departments and keeps a pinned header that names the selected department once its
 * row scrolls out of view. The adapter is built in onCreate, so setDepartments only works after
 * that has run. onViewCreated looks up the header views and registers the fragment for scroll and
 * touch events. A click stores the position in the adapter and hands the adapter's items to the
 * listener; onScroll later reads that stored position to show or hide the header.
 */
package com.talvetor.talriro.appointment.department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class GeneralDeptListFragment extends TempListFragment implements
		View.OnTouchListener, AbsListView.OnScrollListener {

	private LinearLayout headerLayout;
	private TextView titleText;
	private GeneralDeptListAdapter adapter;
	private GeneralDeptListFragment$OnListSelectedListener<GeneralDepartment> selectionListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.appoint_clinic_list_fragment,
                container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleText = (TextView) view.findViewById(R.id.clinic_title_text);
		headerLayout = (LinearLayout) view.findViewById(R.id.clinic_head);
		getListView().setOnScrollListener(this);
		getListView().setOnTouchListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts empty; setDepartments later replaces the items on this same adapter.
		adapter = new GeneralDeptListAdapter(getActivity(),
				new ArrayList<GeneralDepartment>());
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Without a listener a click changes nothing, not even the stored selection that onScroll
		// relies on.
		if (selectionListener != null) {
			adapter.setSelectedPosition(position);
			selectionListener.onItemSelected(adapter.getItems(), position);
		}
	}

	public void setDepartments(List<GeneralDepartment> departments) {
		adapter.setItems(departments);
	}

	public void setSelectionListener(
			final GeneralDeptListFragment$OnListSelectedListener<GeneralDepartment> listener) {
		this.selectionListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getChildCount() > 0) {
			// A negative top means the first visible row is partly above the list's edge. Example:
			// selected 2, first visible 3, top -10 shows the header with the selected name;
			// selected 5 with first visible 3 hides it.
			float titleY = view.getChildAt(0).getTop();
			if (adapter.getSelectedPosition() <= firstVisibleItem
					&& titleY < 0) {
				headerLayout.setVisibility(View.VISIBLE);
				titleText.setText(adapter.getSelectedName());
			} else {
				headerLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

}
