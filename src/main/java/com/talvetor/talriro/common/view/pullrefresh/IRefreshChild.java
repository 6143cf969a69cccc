package com.talvetor.talriro.common.view.pullrefresh;

import java.util.concurrent.Callable;

/**
 * Refreshable child must implement this interface
 */
public interface IRefreshChild {

    /**
     * Reports whether the child is busy, so a new pull can be refused while a refresh runs.
     */
    boolean isRefreshing();

    /**
     * Task run on refresh; its String result is produced by the caller's code.
     */
    void setRefreshTask(Callable<String> refreshTask);
}
