/*
 * Text watcher on the search box that switches the result list between live disease hints and
 * saved history as the trimmed input changes. Non-empty input replaces any pending hint task with
 * a new one and shows the clear button. Empty input redraws history, brings back the hot-word
 * panel if hot words were loaded, and hides the button.
 */
package com.talvetor.talriro.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchEditFragment$3 implements TextWatcher {
    final SearchEditFragment fragment;

    SearchEditFragment$3(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable s) {
        // Trimmed, so input made only of spaces counts as empty.
        String input = s.toString().trim();

        if (input.length() > 0) {
            if (this.fragment.hintTask != null) {
                this.fragment.hintTask.cancel(false);
            }

            // The fragment's field now points at this task, so the next edit cancels it in turn.
            this.fragment.hintTask = new SearchEditFragment$DeseaseHintTask(fragment, this.fragment.getActivity(), input);
            this.fragment.hintTask.execute();
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.showHistory();

            if (this.fragment.hasHotWords) {
                this.fragment.hotContainer.setVisibility(View.VISIBLE);
            }

            this.fragment.clearButton.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
