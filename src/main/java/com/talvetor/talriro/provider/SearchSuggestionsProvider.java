/*
 * Recent-search suggestion provider under a fixed authority, configured to record queries only,
 * with no second display line.
 */
package com.talvetor.talriro.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public SearchSuggestionsProvider() {
        setupSuggestions("com.talvetor.search.suggest.recent", DATABASE_MODE_QUERIES);
    }

}
