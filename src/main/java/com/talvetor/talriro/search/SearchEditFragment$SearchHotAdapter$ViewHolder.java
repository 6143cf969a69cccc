/*
 * Caches the label view of one inflated hot-word cell; it is stored as the cell's tag so recycled
 * cells skip findViewById.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class SearchEditFragment$SearchHotAdapter$ViewHolder {
    final SearchEditFragment$SearchHotAdapter adapter;
    public TextView label;

    SearchEditFragment$SearchHotAdapter$ViewHolder(SearchEditFragment$SearchHotAdapter adapter) {
        this.adapter = adapter;
    }
}
