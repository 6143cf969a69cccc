/*
 * Key listener on the search box that turns an Enter key press into a search.
 */
package com.talvetor.talriro.search;

import android.view.KeyEvent;
import android.view.View;

class SearchEditFragment$2 implements View.OnKeyListener {
    final SearchEditFragment fragment;

    SearchEditFragment$2(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        // 修改回车键功能
        if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Matching ACTION_DOWN alone means one press calls doSearch once, not again on key up.
            this.fragment.doSearch();
            handled = true;
        }

        return handled;
    }
}
