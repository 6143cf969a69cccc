package com.talvetor.talriro.common.view;

/** Told when the user pulls the content down past the header and lets go. */
public interface PullToRefreshView$OnHeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
