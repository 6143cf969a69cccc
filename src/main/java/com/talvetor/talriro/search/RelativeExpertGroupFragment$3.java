/*
 * Reacts to the sort popup: a chosen sort stores its key in currentSort, shows its label on the
 * sort filter and reloads; the all-sort entry only closes the popup.
 */
package com.talvetor.talriro.search;

class RelativeExpertGroupFragment$3 implements ExpertGroupPopupSortView$IItemChangeListener {
    final RelativeExpertGroupFragment fragment;

    RelativeExpertGroupFragment$3(RelativeExpertGroupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAllSortClicked()
    {
        fragment.hidePopup();
    }

    @Override
    public void onSortChanged(String key, String value)
    {
        fragment.currentSort = key;
        fragment.setFilterText(fragment.sortText, value);
        fragment.resetAndReload();
    }
}
