package com.talvetor.talriro.search;

import android.content.SharedPreferences;

/**
 * Wipes the stored history by writing an empty string, then rebuilds the list so the clear row
 * disappears.
 */
class SearchEditFragment$HistoryClear implements SearchResultAdapter$ISearchClearListener {
    final SearchEditFragment fragment;

    SearchEditFragment$HistoryClear(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        // Mode 0 is MODE_PRIVATE, the same file showHistory reads.
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("com.talvetor.talriro.SearchActivity.SHARE_NAME", 0).edit();
        editor.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        editor.commit();
        this.fragment.showHistory();
    }
}
