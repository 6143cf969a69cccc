/*
 * Click handler for the clear-history row that calls the adapter's clearListener and does nothing
 * when the adapter was built without one.
 */
package com.talvetor.talriro.search;

import android.view.View;

class SearchResultAdapter$1 implements View.OnClickListener {
    final SearchResultAdapter adapter;

    SearchResultAdapter$1(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clearListener != null) {
            adapter.clearListener.onClear();
        }
    }
}
