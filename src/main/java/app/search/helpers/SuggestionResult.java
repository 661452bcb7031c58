/*
 * Carries the search results handed to SearchAutoComplete when suggestions load.
 */
package app.search.helpers;

public class SuggestionResult<T> {
    public SearchResultsAdapter.SearchResults suggestions;
}
