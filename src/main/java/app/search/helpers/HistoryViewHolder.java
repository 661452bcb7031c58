/*
 * Binds one HistoryItem to a SearchListItem row. It reuses a recycled view or creates one from the
 * search view's context, shows the stored term, and routes a tap to HistoryItemClickListener with
 * that same item.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class HistoryViewHolder extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public HistoryViewHolder(SearchResultsAdapter owner, Object data, SearchResultsAdapter.ItemType type) {
        super(data, type);

        this.owner = owner;
    }

    @Override
    public View createView(View convertView) {
        SearchListItem item = (SearchListItem) convertView;
        if (item == null) {
            item = new SearchListItem(owner.searchView.getContext(), null);
        }
        // data must be a HistoryItem, or this cast throws ClassCastException.
        HistoryItem historyItem = (HistoryItem) this.data;
        item.textView.setText(historyItem.term);
        item.setOnClickListener(new HistoryItemClickListener(this, historyItem));
        return item;
    }
}
