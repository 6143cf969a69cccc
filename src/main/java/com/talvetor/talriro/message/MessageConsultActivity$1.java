/*
 * Drives paging for the consult-alert list: when scrolling settles with the last row visible it
 * calls loadNextPage, whose own checks decide whether another page is fetched.
 */
package com.talvetor.talriro.message;

import android.widget.AbsListView;

class MessageConsultActivity$1 implements AbsListView.OnScrollListener {
    final MessageConsultActivity activity;

    MessageConsultActivity$1(MessageConsultActivity messageConsultActivity) {
        activity = messageConsultActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle at the last item: load the next page
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == -1 + view.getCount()))
            activity.loadNextPage();
    }
}
