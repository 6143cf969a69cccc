package com.talvetor.talriro.common.view;

/** Told when the user pulls the content up past the footer and lets go. */
public interface PullToRefreshView$OnFooterRefreshListener {
    void onFooterRefresh(PullToRefreshView view);
}
