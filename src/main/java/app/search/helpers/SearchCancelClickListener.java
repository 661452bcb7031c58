/*
 * Click handler for the search view's cancel control. Each click calls cancel(false) on the search
 * view it was built with.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchCancelClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchCancelClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        final SearchView v = searchView;
        v.cancel(false);
    }
}
