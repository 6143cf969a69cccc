/*
 * Called when the user taps the clear row of a history list.
 */
package com.talvetor.talriro.search;

public interface SearchResultAdapter$ISearchClearListener {
    void onClear();
}
