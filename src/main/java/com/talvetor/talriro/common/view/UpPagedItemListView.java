/*
 * A ListView that asks for the next page whenever its first visible position is 1 or less, showing
 * a loading view as a header until every page is in. onScroll sends page currentPage + 1 to the
 * listener and sets a loading flag that blocks more requests; the caller must then call
 * onPageLoaded to advance the page or onLoadComplete to only clear the flag. With 3 total pages
 * and current 0, pages 1, 2 and 3 are asked for and the header goes once current reaches 3.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.talvetor.talriro.R;

public class UpPagedItemListView extends ListView implements OnScrollListener {

	private int currentPage = 0;
	private int totalPageNumber = 1;
	private boolean loading = false;
	private LoadMoreListener loadMoreListener;
	private View footerView;

	public UpPagedItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpPagedItemListView(Context context) {
		super(context);
		init(context);
	}

	public UpPagedItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.view_footer,
				null);

		addHeaderView(footerView);
		// Registers itself through super, since onScroll drives all loading.
		super.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Once every page is loaded, any scroll drops the header if one is still there.
		if (totalPageNumber <= currentPage && getHeaderViewsCount() >= 1) {
			removeHeaderView(footerView);
		} else if (totalPageNumber > currentPage) {
			// 上拉
			if (getFirstVisiblePosition() <= 1 && !loading) {
				loading = true;
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore(currentPage + 1);
				}
			}
		}
	}

	public void onPageLoaded() {
		loading = false;
		currentPage++;
		if (currentPage >= totalPageNumber && getHeaderViewsCount() > 0) {
			removeHeaderView(footerView);
		}
	}

	public void onLoadComplete() {
		loading = false;
		if (currentPage >= totalPageNumber) {
			removeHeaderView(footerView);
		}
	}
	
	/**
	 * Page numbers start at 1, as currentPage starts at 0 and each request adds one.
	 */
	public interface LoadMoreListener {
		/**
		 * 
		 * @param page
		 *            总第几页
		 */
		void onLoadMore(int page);
	}

	public LoadMoreListener getLoadMoreListener() {
		return loadMoreListener;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public int getTotalPageNumber() {
		return totalPageNumber;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
