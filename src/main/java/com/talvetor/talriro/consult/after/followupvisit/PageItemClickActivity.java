/*
 * Base screen for a paged list. onCreate runs the subclass's initData before initViews, so data
 * settings exist before the views and adapter are built. initViews hooks item clicks through
 * ItemClickHandler and scrolling through ScrollHandler. When scrolling stops at the end of the
 * list, ScrollHandler calls loadNextPage, which advances currentPage and asks the subclass to
 * loadData. The loading flag keeps requests from overlapping.
 */
package com.talvetor.talriro.consult.after.followupvisit;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public abstract class PageItemClickActivity<E> extends BaseActivity implements
		PullToRefreshView$OnHeaderRefreshListener {
	protected List<E> items = new ArrayList<E>();
	private PullToRefreshView refreshView;
	private ListView listView;
	private TextView footerTextView;
	private View footerView;
	protected View headerView;
	/**
	 * Pages are counted from 1. totalPages stays 0 until it is set, so loadNextPage requests
	 * nothing before then.
	 */
	protected int currentPage = 1;
	protected int totalPages = 0;
	protected int pageSize = 20;
	protected boolean loading = false;
	/**
	 * Written by ScrollHandler.onScroll and read by its onScrollStateChanged; it holds a list
	 * position that counts header rows.
	 */
	int lastVisiblePosition;
	private boolean refreshable = false;
	private boolean needsAdapterRefresh;

	protected abstract void initData();

	protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

	protected abstract void handleItemClick(ListView l, View v, int position,
			long id);

	protected abstract View createHeaderView();

	protected abstract void loadData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.lv_list_view_activity_layout_body);
		if (refreshable) {
			refreshView.setOnHeaderRefreshListener(this);
		}
		footerTextView = (TextView) findViewById(R.id.bl_list_item_loading_left_text);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.bc_consult_page_list_footer_layout, null);
		listView = (ListView) findViewById(R.id.lv_list_view_activity_listview_body);
		listView.setOnItemClickListener(new ItemClickHandler(this));
		listView.setOnScrollListener(new ScrollHandler(this));
		headerView = createHeaderView();
		setupListView(this, this.getListView());
	}

	protected void loadNextPage() {
		if (!loading) {
			// When the last page is reached, the loading footer is removed and no request is made.
			// For example, with currentPage 3 and totalPages 3 the method stops here. loadNextPage
			// requests another page only while loading is false.
			if (currentPage >= totalPages) {
				loading = false;
				listView.removeFooterView(footerView);
				return;
			}
			getItemAdapter().notifyDataSetChanged();
			needsAdapterRefresh = true;
			loading = true;
			currentPage++;
			loadData();
		}
	}

	protected void setupListView(Context c, ListView listView) {
		if (headerView != null) {
			// The header and footer are added before setAdapter, so the ListView wraps the adapter
			// in a HeaderViewListAdapter, which getItemAdapter depends on.
			listView.addHeaderView(headerView);
		}
		listView.addFooterView(footerView);
		listView.setAdapter(createAdapter(items));
	}

	/**
	 * Unwraps the HeaderViewListAdapter that the ListView creates around the subclass's adapter.
	 * Returns null before initViews has assigned listView.
	 */
	protected BaseItemListAdapter<E> getItemAdapter() {
		if (listView != null) {
			return (BaseItemListAdapter<E>) ((HeaderViewListAdapter) listView
					.getAdapter()).getWrappedAdapter();
		} else {
			return null;
		}
	}

	public ListView getListView() {
		return listView;
	}

	public void onItemClicked(ListView l, View v, int position, long id) {
		handleItemClick(l, v, position, id);
	}
}
