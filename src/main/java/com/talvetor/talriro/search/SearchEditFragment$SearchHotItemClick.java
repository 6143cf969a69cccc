/*
 * Click handler for the hot-word grid. The tapped word starts SearchActivity, is saved to history
 * and the host activity finishes, the same steps doSearch takes for typed input.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SearchEditFragment$SearchHotItemClick implements AdapterView.OnItemClickListener {
    final SearchEditFragment fragment;
    private List<String> words;

    public SearchEditFragment$SearchHotItemClick(SearchEditFragment fragment, List words) {
        this.fragment=fragment;
        this.words = words;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent searchIntent = SearchActivity.createIntent(this.fragment.getActivity(), words.get(position));
        this.fragment.getActivity().startActivity(searchIntent);
        // saveHistory reaches preferences through getActivity, so it runs before finish.
        SearchEditFragment.accessSaveHistory(fragment, this.words.get(position));
        this.fragment.getActivity().finish();
    }
}
