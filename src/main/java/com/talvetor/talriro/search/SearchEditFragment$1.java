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

    public boolean onEditorAction(TextView unused, int keyCode, KeyEvent event) {
        boolean _result = false;

        // Value 3 equals EditorInfo.IME_ACTION_SEARCH; only that action starts a search.
        if (keyCode == 3) {
            this.fragment.doSearch();
            _result = true;
        }

        return _result;

    }
}
