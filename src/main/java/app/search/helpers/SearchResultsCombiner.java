/*
 * Combines the remote recommendations (first list) with locally stored suggestions (second list)
 * into the recommendations slot of the state it was built with. It mutates and returns that same
 * instance. For example, first empty and second [a, b] gives recommendations [a, b], while first
 * [x] keeps [x].
 */
package app.search.helpers;

import java.util.List;

public final class SearchResultsCombiner implements mt.c_2 {
    public final SearchResultsAdapter.ResultsState resultsState;

    public SearchResultsCombiner(SearchResultsAdapter.ResultsState resultsState) {
        this.resultsState = resultsState;
    }

    @Override
    public final Object c(Object o, Object o2) {
        List first = (List) o;
        List second = (List) o2;
        SearchResultsAdapter.ResultsState state = resultsState;
        state.suggestions.recommendations = first;
        // Fall back to the locally stored suggestions when the remote list is empty
        if (first == null || first.isEmpty()) {
            state.suggestions.recommendations = second;
        }
        return state;
    }
}
