/*
 * Records the last visible list position on every scroll. When scrolling comes to rest at or past
 * the last item, it asks the activity for the next page.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.AbsListView;

class ScrollHandler implements AbsListView.OnScrollListener {

    final PageItemClickActivity activity;

    ScrollHandler(PageItemClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Compares a list position with an index into items. For example, with 20 items showing
        // positions 12–19, 19 ≥ 19, so an idle stop loads the next page. With an empty list the
        // bound is -1, so any stop triggers a load.
        if (activity.lastVisiblePosition >= activity.items.size() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.loadNextPage();

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }
}
