/*
 * Pull-to-refresh handler for MyjiahaoListFragment: without a running load, a pull reloads from
 * page one through loadFirstPage, and the GetMyOrders task that starts closes the header itself.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class MyjiahaoListFragment$1 implements PullToRefreshView$OnHeaderRefreshListener {

    final MyjiahaoListFragment fragment;

    MyjiahaoListFragment$1(MyjiahaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        if (fragment.loading) {
            // A load is already in progress, so only the header is closed; no second task is
            // started against the shared pageIndex.
            fragment.refreshView.onHeaderRefreshComplete();
        } else {
            fragment.loadFirstPage();
        }
    }
}
