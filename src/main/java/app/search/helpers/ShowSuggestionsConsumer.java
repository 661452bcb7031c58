/*
 * Forwards loaded suggestions to SearchAutoComplete.onSuggestionsLoaded together with the search
 * field and the query captured when it was built.
 */
package app.search.helpers;

import android.text.Editable;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

public final class ShowSuggestionsConsumer implements mt.e_2 {

    public final SearchAutoComplete searchView;
    public final CharSequence query;

    public ShowSuggestionsConsumer(SearchAutoComplete searchAutoComplete, Editable query) {
        this.searchView = searchAutoComplete;
        this.query = query;
    }

    @Override
    public void accept(Object result) {
        // The result must be a SuggestionResult, or this cast throws ClassCastException.
        SearchAutoComplete.onSuggestionsLoaded(this.searchView, this.query, (SuggestionResult) result);
    }
}
