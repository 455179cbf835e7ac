/*
 * Keeps recent search queries for suggestions. DATABASE_MODE_QUERIES stores each query text alone,
 * with no second line.
 */
package com.peltenex.peltenex.searchs;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent-query suggestions for the search dialog.
 */
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.peltenex.peltenex.searchs.SearchSuggestionProvider";

    public SearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
    }
}
