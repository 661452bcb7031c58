/*
 * Binds one SearchApi.Suggestion to a SearchListItem row. It reuses a recycled view or creates one
 * from the search view's context, shows the suggestion text, and sets a SuggestionClickListener
 * built with 2, this holder and that suggestion.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.catalog.loaders.SearchApi;
import app.subscription2.SuggestionClickListener;

public final class SuggestionViewHolder extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public SuggestionViewHolder(SearchResultsAdapter owner, Object data, SearchResultsAdapter.ItemType type) {
        super(data, type);

        this.owner = owner;
    }

    @Override
    public View createView(View convertView) {
        SearchListItem item = (SearchListItem) convertView;
        if (item == null) {
            item = new SearchListItem(owner.searchView.getContext(), null);
        }
        // data must be a SearchApi.Suggestion, or this cast throws ClassCastException.
        SearchApi.Suggestion suggestion = (SearchApi.Suggestion) this.data;
        item.textView.setText(suggestion.text);
        item.setOnClickListener(new SuggestionClickListener(2, this, suggestion));
        return item;
    }
}
