/*
 * Builds the fixed advanced search link row of the search results list. It reuses a recycled
 * SearchListItem when one is passed in and otherwise creates one from the search view's context,
 * then styles it as a link and wires a tap to AdvancedSearchClickListener.
 */
package app.search.helpers;

import android.view.View;
import android.widget.TextView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class AdvancedSearchViewHolder extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public AdvancedSearchViewHolder(SearchResultsAdapter owner, SearchResultsAdapter.ItemType type) {
        super(null, type);

        this.owner = owner;
    }

    @Override
    public View createView(View convertView) {
        // convertView must be null or a SearchListItem; any other view type makes this cast throw
        // ClassCastException.
        SearchListItem item = (SearchListItem) convertView;
        SearchResultsAdapter owner = this.owner;
        if (item == null) {
            item = new SearchListItem(owner.searchView.getContext(), null);
        }
        TextView textView = item.textView;
        textView.setTextAppearance(owner.searchView.getContext(), R.style.search_links);
        textView.setText(owner.searchView.getContext().getString(R.string.advanced_search));
        // A new listener is set on every bind, which replaces any listener left on a recycled row.
        item.setOnClickListener(new AdvancedSearchClickListener(this));
        return item;
    }
}
