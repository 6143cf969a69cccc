/*
 * Adds page-by-page loading to a ListView, driven by its own scroll callback. On each scroll the
 * list checks whether the last visible row is near the end. If more pages remain and no load is
 * pending, it marks a load in progress and asks the load-more listener for the next page. Callers
 * report results through onLoadComplete, which advances currentPage and adds or removes the
 * footer, or through onLoadFinished. The same callback also forwards scroll, top-reached, hold and
 * scroll-Y events to optional listeners.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PagedItemListView extends ListView implements AbsListView.OnScrollListener
{
	private PagedItemListView$LoadMoreListener loadMoreListener;

	private PagedItemListView$IScrollItem scrollItemListener;

	private PagedItemListView$IScorllY scrollYListener;
	private PagedItemListView$IHoldListener holdListener;
	private PagedItemListView$ITopListener topListener;

	/**
	 * Counts completed pages; it starts at 0, so the first request asks for page 1.
	 */
	private volatile int currentPage = 0;

	/**
	 * Defaults to 1, so a list that never sets it stops after one completed load.
	 */
	private volatile int totalPageNumber = 1;

	private volatile int recordCount = 0;

	/**
	 * Set when a load is requested and cleared only by onLoadComplete or onLoadFinished. While it
	 * is set, no further request is made.
	 */
	private boolean loading = false;

	private View footerView;

	private boolean footerHidden = false;

	private View topView;
	private View bottomView;
	private int topOffset = 0;

	public PagedItemListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public PagedItemListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFooter(context);
	}

	public PagedItemListView(Context context)
	{
		super(context);
		initFooter(context);
	}

	private void initFooter(Context context)
	{
		footerView = LayoutInflater.from(context).inflate(2130903519, null);
		addFooterView(footerView, null, false);
		// The list is its own scroll listener, so an outside setOnScrollListener call would
		// replace it and stop both paging and the forwarded callbacks.
		super.setOnScrollListener(this);
	}

	/**
	 * 设置两个用于控制的View,<br>
	 * 内嵌两个ListView的两个ListView的分界处<br>
	 * 
	 * @param topView
	 * @param bottomView
	 */
	public void setHoldViews(View topView, View bottomView, PagedItemListView$IHoldListener holdListener)
	{
		this.topView = topView;
		this.bottomView = bottomView;
		this.holdListener = holdListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

		// On the scroll that removes the footer, none of the listeners below are called. Later
		// scrolls, with no footer left, take the else branch.
		if ((totalPageNumber <= currentPage) && (getFooterViewsCount() >= 1))
		{
			removeFooterView(footerView);
		}
		else
		{
			// totalItemCount includes the footer, so with 20 data rows plus the footer the request
			// fires once position 19 is visible. The loading flag is set even with no listener,
			// which blocks further requests until it is cleared.
			if (totalPageNumber > currentPage && getLastVisiblePosition() >= totalItemCount - 2 && !loading)
			{
				loading = true;
				if (loadMoreListener != null)
					loadMoreListener.onLoadMore(currentPage + 1);
			}

			// 滚动中的item回调
			if (scrollItemListener != null)
			{
				scrollItemListener.onScrollItem(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			// 如果滚动到顶部则回调
			if (firstVisibleItem == 0 && view.getChildCount() > 0 && view.getChildAt(0).getTop() >= 0)
			{
				if (topListener != null)
				{
					topListener.onTop();
				}
			}

			// 记录上方分界View初始的屏幕Y坐标,再与下方分界View的位置比较
			if (topView != null && topOffset == 0)
			{
				int[] location = new int[2];
				topView.getLocationOnScreen(location);
				topOffset = location[1];
			}
			if (topView != null && bottomView != null && holdListener != null)
			{
				int[] location = new int[2];
				bottomView.getLocationOnScreen(location);
				// Reports true while the bottom view is above the top view's recorded Y, for
				// example topOffset 300 with the bottom view at 280. It is called on every scroll,
				// not only when the value changes.
				if (topOffset > location[1])
				{
					holdListener.onHoldChanged(true);
				}
				else
				{
					holdListener.onHoldChanged(false);
				}
			}

			if (null != scrollYListener)
			{
				scrollYListener.onScrollY(getScrollY());
			}
		}

	}

	public void setITopListener(PagedItemListView$ITopListener topListener)
	{
		this.topListener = topListener;
	}

	public void setScorllY(PagedItemListView$IScorllY l)
	{
		this.scrollYListener = l;
	}

	public void setScorllItem(PagedItemListView$IScrollItem l)
	{
		this.scrollItemListener = l;
	}

	/**
	 * Call after a page arrives: this advances currentPage and removes or re-adds the footer to
	 * match the remaining pages (a list with no load-more listener loads nothing at its end, so it
	 * keeps no footer).
	 */
	public void onLoadComplete()
	{
		loading = false;
		currentPage++;
		// With totalPageNumber 3, the first completion moves currentPage to 1 and keeps the
		// footer; the third moves it to 3 and removes the footer.
		if (currentPage >= totalPageNumber || loadMoreListener == null)
		{
			if (getFooterViewsCount() > 0)
			{
				removeFooterView(footerView);
			}
		}
		else if (currentPage < totalPageNumber)
		{
			if (getFooterViewsCount() == 0)
			{
				addFooterView(footerView, null, false);
			}
		}
	}

	/**
	 * Clears the loading flag without advancing the page, so the next scroll near the end asks for
	 * the same page again.
	 */
	public void onLoadFinished()
	{
		loading = false;
		if (currentPage >= totalPageNumber)
		{
			removeFooterView(footerView);
		}
	}
		
	public PagedItemListView$LoadMoreListener getLoadMoreListener()
	{
		return loadMoreListener;
	}

	public void setLoadMoreListener(PagedItemListView$LoadMoreListener loadMoreListener)
	{
		this.loadMoreListener = loadMoreListener;
	}

	public int getTotalPageNumber()
	{
		return totalPageNumber;
	}

	public void setTotalPageNumber(int totalPageNumber)
	{
		this.totalPageNumber = totalPageNumber;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * INVISIBLE keeps the footer's space in the list; only removeFooterView takes that space away.
	 */
	protected void hideFooter()
	{
		if (footerView != null)
		{
			footerView.setVisibility(View.INVISIBLE);
		}
	}

	public int getRecordCount()
	{
		return recordCount;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

}
