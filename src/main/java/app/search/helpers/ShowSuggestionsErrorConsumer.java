/*
 * Forwards a failed suggestion load to SearchAutoComplete.onSuggestionsFailed together with the
 * search field and the query captured when it was built.
 */
package app.search.helpers;

import android.text.Editable;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

public final class ShowSuggestionsErrorConsumer implements mt.e_2 {

    public final SearchAutoComplete searchView;
    public final CharSequence query;

    public ShowSuggestionsErrorConsumer(SearchAutoComplete searchAutoComplete, Editable query) {
        this.searchView = searchAutoComplete;
        this.query = query;
    }

    @Override
    public void accept(Object error) {
        // The error must be a Throwable, or this cast throws ClassCastException.
        SearchAutoComplete.onSuggestionsFailed(this.searchView, this.query, (Throwable) error);
    }
}
