/*
 * Loads the next page of orders when a scroll state change finds the last list item on screen;
 * onScroll is left empty, so the check runs only when the scroll state changes, not on every
 * scrolled frame.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyYuyueListFragment$2 implements AbsListView.OnScrollListener {

    final MyYuyueListFragment fragment;

    MyYuyueListFragment$2(MyYuyueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Example: with pageIndex 1 and a page count of 3, the next two checks fetch pages 2 and
        // 3; pageIndex then equals the count and no further request is made.
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                && !fragment.loading && fragment.pageIndex < fragment.orderList.getPageCount()) {
            // Set before execute so that later scroll events are ignored until the task clears it.
            fragment.loading = true;
            fragment.pageIndex++;
            new MyYuyueListFragment$GetMyOrders(fragment, fragment.getActivity(), 0).execute();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
}
