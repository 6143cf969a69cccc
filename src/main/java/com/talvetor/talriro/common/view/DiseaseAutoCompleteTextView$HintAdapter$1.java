package com.talvetor.talriro.common.view;

import android.widget.Filter;

import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Looks up to 6 diseases for the typed text and shows their names.
 */
class DiseaseAutoCompleteTextView$HintAdapter$1 extends Filter {
    final DiseaseAutoCompleteTextView$HintAdapter adapter;

    DiseaseAutoCompleteTextView$HintAdapter$1(DiseaseAutoCompleteTextView$HintAdapter hintAdapter) {
        super();
        adapter = hintAdapter;
    }

    @Override
    protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults) {
        adapter.clear();
        if (filterresults != null) {
            List list;
            Iterator iterator;
            list = (List) filterresults.values;
            iterator = list.iterator();
            for (; iterator.hasNext(); adapter.add(((DiseaseEntity) iterator.next()).name)) ;

        }
    }

    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence) {
        if (adapter.view.serverStub != null) {
            try {
                List list = adapter.view.serverStub.getDiseases(charsequence.toString(), 6, "disease");
                android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
                filterresults.values = list;
                // A null list from the server would throw here and be caught, giving null results.
                filterresults.count = list.size();
                return filterresults;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
