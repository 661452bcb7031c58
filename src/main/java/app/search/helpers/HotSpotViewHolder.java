/*
 * Binds one HotSpotInfo to a SearchListItem row. It reuses a recycled view or creates one from the
 * search view's context, shows the hot spot title, and sets a HotSpotClickListener on the row.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class HotSpotViewHolder extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public HotSpotViewHolder(SearchResultsAdapter owner, Object data, SearchResultsAdapter.ItemType type) {
        super(data, type);

        this.owner = owner;
    }

    @Override
    public View createView(View convertView) {
        SearchListItem item = (SearchListItem) convertView;
        if (item == null) {
            item = new SearchListItem(owner.searchView.getContext(), null);
        }
        // data must be a HotSpotInfo, or this cast throws ClassCastException.
        HotSpotInfo hotSpotItem = (HotSpotInfo) this.data;
        item.textView.setText(hotSpotItem.title);
        item.setOnClickListener(new HotSpotClickListener(this, hotSpotItem));
        return item;
    }
}
