/*
 * Item click handler for the search dropdown. It collapses the search view when the clicked row is
 * a section header, and does nothing for other rows.
 */
package app.search.helpers;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchView searchView;

    public SearchItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final SearchView v = searchView;

        // The test is on the row's view class, not on its position. HeaderItem builds a
        // SearchHeaderListItem for all four header types, so any header qualifies.
        if (view instanceof SearchHeaderListItem) {
            v.collapse();
        }
    }
}
