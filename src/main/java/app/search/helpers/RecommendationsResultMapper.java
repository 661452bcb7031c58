/*
 * Stores a list in the recommendations slot of the adapter's current results state. In the offline
 * filter path, that list is the locally stored suggestions, and the same state object is returned.
 */
package app.search.helpers;

import java.util.List;

public final class RecommendationsResultMapper implements mt.i_2 {
    public final SearchResultsAdapter.ResultsFilter filter;

    public RecommendationsResultMapper(SearchResultsAdapter.ResultsFilter filter) {
        this.filter = filter;
    }

    @Override
    public final Object apply(Object o) {
        List l = (List) o;
        SearchResultsAdapter.ResultsState s = filter.owner.results;
        s.suggestions.recommendations = l;
        return s;
    }
}
