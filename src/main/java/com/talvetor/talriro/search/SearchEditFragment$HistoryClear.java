/*
 * Clear-history callback handed to the history list's adapter. It blanks the stored history string
 * and redraws the list, which then has no saved entries and no clear row.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.SharedPreferences;

class SearchEditFragment$HistoryClear implements SearchResultAdapter$ISearchClearListener {
    final SearchEditFragment fragment;

    SearchEditFragment$HistoryClear(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        // The same private file showHistory reads.
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("com.talvetor.talriro.SearchActivity.SHARE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        // commit updates the preferences before showHistory reads them on the next line.
        editor.commit();
        this.fragment.showHistory();
    }
}
