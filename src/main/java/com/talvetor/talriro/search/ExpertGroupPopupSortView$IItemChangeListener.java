package com.talvetor.talriro.search;

/**
 * Callback of the sort popup, given either a chosen sort key with its label or an all-sort click.
 */
public interface ExpertGroupPopupSortView$IItemChangeListener {
    void onSortChanged(String sortBy, String sortByName);

    void onAllSortClicked();
}
