/*
 * Sizes the cells of the search-suggestion grid by each item's view type. It reads the adapter
 * from the suggestions view's recycler on every call.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.browse.SearchSuggestionsAdapter;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SuggestionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchSuggestionsView suggestionsView;

    public SuggestionSpanSizeLookup(SearchSuggestionsView suggestionsView) {
        this.suggestionsView = suggestionsView;
    }

    // Title rows span two columns, all other items one.
    @Override
    public final int getSpanSize(int i) {
        // The adapter is looked up on each call, so a replaced adapter takes effect at once. With
        // no adapter, every item gets span 1.
        RecyclerView.Adapter adapter = suggestionsView.getItemsRecycler().getAdapter();
        // For example, if the grid has two columns, a Title item fills its row and the next two
        // items share the following row.
        return adapter != null && adapter.getItemViewType(i) == SearchSuggestionsAdapter.SuggestionViewType.Title.ordinal() ? 2 : 1;
    }
}
