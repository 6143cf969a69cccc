package com.talvetor.talriro.search;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Handles the IME action key from the search box.
 */
class SearchEditFragment$1 implements TextView.OnEditorActionListener {
    final SearchEditFragment fragment;

    SearchEditFragment$1(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView unused, int actionId, KeyEvent event) {
        boolean handled = false;

        // Value 3 equals EditorInfo.IME_ACTION_SEARCH; only that action starts a search.
        if (actionId == 3) {
            this.fragment.doSearch();
            handled = true;
        }

        return handled;

    }
}
