/*
 * Drives paging for the case-alert list: when scrolling settles with the final row visible, it
 * asks the activity for the next page, and loadNextPage decides whether one is due.
 */
package com.talvetor.talriro.message;

import android.widget.AbsListView;

class MessageCaseActivity$1 implements AbsListView.OnScrollListener {
    final MessageCaseActivity activity;

    MessageCaseActivity$1(MessageCaseActivity messageCaseActivity) {
        activity = messageCaseActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle at the last item: load the next page
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == -1 + view.getCount()))
            activity.loadNextPage();
    }
}
