/*
 * Binds one catalog Issue to a SearchSourcesViewHolder row. The title is always set, the issue
 * date is formatted with the adapter-supplied SimpleDateFormat into the description line, and a
 * tap is routed to CatalogResultClickListener with the same Issue.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.search.SearchSourcesViewHolder;

import java.text.SimpleDateFormat;

public final class CatalogResultViewHolder extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;
    public final SimpleDateFormat dateFormat;

    public CatalogResultViewHolder(SearchResultsAdapter owner, Object data, SearchResultsAdapter.ItemType type, SimpleDateFormat dateFormat) {
        super(data, type);

        this.owner = owner;
        this.dateFormat = dateFormat;
    }

    @Override
    public View createView(View convertView) {
        SearchSourcesViewHolder dataHolder = (SearchSourcesViewHolder) convertView;
        if (dataHolder == null) {
            dataHolder = new SearchSourcesViewHolder(this.owner.searchView.getContext(), null);
        }
        // data must be an Issue; the constructor takes any Object, so a different type only fails
        // here with ClassCastException.
        Issue catalogItem = (Issue) this.data;
        dataHolder.getTxtTitle().setText(catalogItem.title);
        dataHolder.setOnClickListener(new CatalogResultClickListener(this, catalogItem));
        // Without an issue date the description is hidden with GONE rather than emptied, so a
        // recycled row shows no stale date and takes no space for it.
        if (catalogItem.issueDate != null) {
            dataHolder.getTxtDescription().setText(this.dateFormat.format(catalogItem.issueDate));
            dataHolder.getTxtDescription().setVisibility(View.VISIBLE);
        } else {
            dataHolder.getTxtDescription().setVisibility(View.GONE);
        }
        return dataHolder;
    }
}
