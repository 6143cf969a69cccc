/*
 * Editor-action listener for the search box that calls the fragment's doSearch when the keyboard's
 * search action fires. It reports that event as consumed and leaves every other action unhandled.
 */
package com.talvetor.talriro.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditFragment$1 implements TextView.OnEditorActionListener {
    final SearchEditFragment fragment;

    SearchEditFragment$1(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView unused, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only the search action starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.fragment.doSearch();
            handled = true;
        }

        // Returning false for other actions leaves them to the TextView's default handling.
        return handled;

    }
}
