/*
 * Forwards the suggestion adapter's clicks to the view's clickedListener: a tapped suggestion
 * passes its name and history flag, and clearing history dismisses; with no listener set, both do
 * nothing.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.SearchSuggestionsAdapter

class SearchSuggestionsListener(val view: SearchSuggestionsView) : SearchSuggestionsAdapter.OnSuggestionClickListener {

    override fun onSuggestionClick(name: String, fromHistory: Boolean) {
        view.clickedListener?.onSuggestionSelected(name, fromHistory)
    }

    override fun onClearHistory() {
        view.clickedListener?.onDismiss()
    }
}
