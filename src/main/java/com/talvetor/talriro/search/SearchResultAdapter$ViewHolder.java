/*
 * Caches the normal text view and the clear view of one inflated result row, kept as the row's tag
 * for reuse.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class SearchResultAdapter$ViewHolder {
    final SearchResultAdapter adapter;
    TextView textView;
    TextView clearView;

    SearchResultAdapter$ViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
