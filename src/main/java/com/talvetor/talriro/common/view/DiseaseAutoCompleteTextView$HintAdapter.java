/*
 * ArrayAdapter of suggestion strings. Its filter is built on the first request and reused
 * afterwards, and it reaches the server stub through the owning view kept here.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

class DiseaseAutoCompleteTextView$HintAdapter extends ArrayAdapter<String> {
    private Filter filter = null;
    final DiseaseAutoCompleteTextView view;

    public DiseaseAutoCompleteTextView$HintAdapter(DiseaseAutoCompleteTextView autocompletetext, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        view = autocompletetext;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DiseaseAutoCompleteTextView$HintAdapter$1(this);
        }
        return filter;
    }
}
