/*
 * Used by ClearHistoryClickListener to hide the search view's suggestion popup; it acts only when
 * the query field is focused and its popup is showing, and calls hideSuggestions with true.
 */
package app.search.helpers;

import com.evsanor.pressreader.android.search.SearchView;

public final class HideSuggestionsRunnable implements mt.a_2 {

    public final ClearHistoryViewHolder owner;

    public HideSuggestionsRunnable(ClearHistoryViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SearchView searchView = this.owner.owner.searchView;
        if ((!searchView.iconified || searchView.queryView.isFocused()) && searchView.queryView.isFocused()) {
            if (searchView.queryView.isPopupShowing()) {
                searchView.hideSuggestions(true);
            }
        }
    }
}
