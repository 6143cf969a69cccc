/*
 * Adapter callback that wipes the disease search history. It blanks the stored keyword string,
 * removes every saved name-to-id pair, and then redraws the history list.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.talriro.search.SearchResultAdapter$ISearchClearListener;

/**
 * 用于清空搜索历史的回调
 */
class SearchDiseaseActivity$HistoryClear implements SearchResultAdapter$ISearchClearListener {
    final SearchDiseaseActivity activity;

    SearchDiseaseActivity$HistoryClear(SearchDiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        // These file and key names are literals that must match the constants in
        // SearchDiseaseActivity, or the clear would act on different preferences.
        SharedPreferences historyPrefs = activity.getSharedPreferences(
                "com.talvetor.talriro.SearchDiseaseActivity.SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences idPrefs = activity.getSharedPreferences(
                "com.talvetor.talriro.SearchDiseaseActivity.SHARE_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = historyPrefs.edit();
        SharedPreferences.Editor idEditor = idPrefs.edit();
        editor.putString("com.talvetor.talriro.SearchDiseaseActivity.SHARE_KEY", "");
        idEditor.clear();
        editor.commit();
        idEditor.commit();
        // commit() is synchronous, so showHistory reads the emptied values and shows no history
        // rows.
        activity.showHistory();
    }
}
