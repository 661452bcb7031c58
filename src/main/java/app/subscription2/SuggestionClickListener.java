package app.subscription2;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchView;

import app.catalog.loaders.SearchApi;
import app.di4.PressReaderApp;
import app.search.helpers.SuggestionViewHolder;
import navigation.NavigationController;

/**
 * Tap on a suggested term of the search suggestions (kind 2): logs it as a "suggestion" search,
 * then runs the search for that term in the search view.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final SearchApi.Suggestion suggestion;

    public SuggestionClickListener(int kind, Object owner, SearchApi.Suggestion suggestion) {
        this.kind = kind;
        this.owner = owner;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 2) {
            SearchView searchView = ((SuggestionViewHolder) this.owner).owner.searchView;
            PressReaderApp.getInstance().analyticsManager.trackSearch(
                    NavigationController.Companion.getActivity(searchView.getContext()),
                    "suggestion",
                    this.suggestion.text);
            searchView.setQuery(this.suggestion.text, true);
        }
    }
}
