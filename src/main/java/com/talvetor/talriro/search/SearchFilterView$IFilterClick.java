/*
 * Callback for the filter view's confirm and reset actions.
 */
package com.talvetor.talriro.search;

public interface SearchFilterView$IFilterClick {


    /**
     * Receives each group's chosen text, which is null if that group was never picked.
     */
    void onFilter(String oneFlag, String twoFlag);

    void onReset();
}
