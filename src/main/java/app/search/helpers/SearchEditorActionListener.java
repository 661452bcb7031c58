/*
 * Editor action handler that submits the search view's current query, whatever action id or key
 * event triggered it.
 */
package app.search.helpers;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        searchView.submitQuery();
        // Returning true marks every editor action as handled, so the field's default action
        // handling does not run afterwards.
        return true;
    }
}
