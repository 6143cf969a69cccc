/*
 * Filter for the disease hint adapter. performFiltering passes the typed text to the server stub's
 * getDiseases and wraps the returned list. publishResults then replaces the adapter's items with
 * the name of each returned entity.
 */
package com.talvetor.talriro.common.view;

import android.widget.Filter;

import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.Iterator;
import java.util.List;

class DiseaseAutoCompleteTextView$HintAdapter$1 extends Filter {
    final DiseaseAutoCompleteTextView$HintAdapter adapter;

    DiseaseAutoCompleteTextView$HintAdapter$1(DiseaseAutoCompleteTextView$HintAdapter hintAdapter) {
        super();
        adapter = hintAdapter;
    }

    @Override
    protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
        // The list is cleared before the null check, so a failed or skipped lookup leaves no
        // suggestions.
        adapter.clear();
        if (results != null) {
            List list;
            Iterator iterator;
            list = (List) results.values;
            iterator = list.iterator();
            // Each DiseaseEntity contributes only its name string to the adapter.
            for (; iterator.hasNext(); adapter.add(((DiseaseEntity) iterator.next()).name)) ;

        }
    }

    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
        // performFiltering runs on the filter's worker thread, so the server call does not block
        // the UI thread.
        if (adapter.view.serverStub != null) {
            try {
                List list = adapter.view.serverStub.getDiseases(constraint.toString(), 6, "disease");
                android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Null is returned when no stub is set or when the call throws, and publishResults then
        // only clears the list.
        return null;
    }
}
