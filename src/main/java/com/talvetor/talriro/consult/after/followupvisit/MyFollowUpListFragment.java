/*
 * Paged list of follow-up doctors for one filter keyword, the contact id set by the activity.
 * setFilter stores the keyword and calls refreshData, which shows the progress bar, drops the old
 * loader and restarts at page 0. Each finished load hides the progress bar, hides the header when
 * no keyword is set, and reports the entities to the optional listener.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class MyFollowUpListFragment extends PagedItemListFragment<MyFollowUpListEntity> {

	@Inject
	ITalriroServerStub mStub;
	/**
	 * Read by the loader on every load; an empty keyword makes the loader skip the server.
	 */
	String filterKeyword;
	View headerView;

	/**
	 * At most one listener; when it is null, no one is told about loads.
	 */
	private MyFollowUpListFragment$OnLoadFinishListener listener;

	public static MyFollowUpListFragment newInstance() {
		return new MyFollowUpListFragment();
	}

	public void setFilter(String filterKeyword) {
		this.filterKeyword = filterKeyword;
		this.refreshData();
	}

	public void setOnLoadFinishListener(MyFollowUpListFragment$OnLoadFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = getPagedListView();
		listView.setDividerHeight(0);
		// The empty-state layout is added as a list header and kept in headerView so onListLoaded
		// can hide it.
		addHeader(headerView = createEmptyView());
	}

	private View createEmptyView() {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_follow_up_list, null);
	}

	@Override
	public ThrowableLoader<List<MyFollowUpListEntity>> onCreateLoader(int id,
			Bundle args) {
		// Each loader gets the shared items list and reads this fragment's keyword and paging
		// state.
		return new MyFollowUpListFragment$1(this, getActivity(), items);
	}

	@Override
	public void onListLoaded(Loader<List<MyFollowUpListEntity>> loader,
			List<MyFollowUpListEntity> entities) {
		progressBar.setVisibility(View.GONE);
		super.onListLoaded(loader, entities);
		if (StringUtils.isEmpty(filterKeyword)) {
			headerView.setVisibility(View.GONE);
		}
		if (listener != null) {
			listener.onContactsLoaded(entities);
		}
	}

	@Override
	protected BaseItemListAdapter createAdapter(
			List<MyFollowUpListEntity> entities) {
		return new MyFollowUpListAdapter(getActivity(), entities);
	}

	protected String getDefaultFilter() {
		return "";
	}

	/**
	 * Loader 0 is destroyed so the next load builds a fresh loader that reads the current filter
	 * from its first page.
	 */
	@Override
	public void refreshData() {
		progressBar.setVisibility(View.VISIBLE);
		getLoaderManager().destroyLoader(0);
		getPagedListView().setCurrentPage(0);
		super.refreshData();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only positions inside the items list are used, and only entries with a non-empty
		// doctorId open a doctor home page.
		if (position >= 0 && position < items.size()) {
			String doctorId = items.get(position).doctorId;
			if (!StringUtils.isEmpty(doctorId)) {
				startActivity(DoctorHomeActivity.createIntent(getActivity(),
						doctorId));
			}
		}
	}

	public void showEmptyState() {
		// Called by the contact task when there are no contacts; it shows the base class's empty
		// view.
		emptyView.setVisibility(View.VISIBLE);
	}

}
