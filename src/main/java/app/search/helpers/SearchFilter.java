/*
 * Filter base whose standard performFiltering always throws. Subclasses load results through
 * loadSuggestions and deliver them through publishSuggestions, and publishResults is a final
 * no-op.
 */
package app.search.helpers;

import android.widget.Filter;

public abstract class SearchFilter<T extends SuggestionResult> extends Filter {

    public abstract jt.m_2<SearchResultsAdapter.ResultsState> loadSuggestions(String query);

    public abstract void publishSuggestions(T suggestionResult);

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
    }
}
