package app.publications.search

import app.catalog3.SearchItem
import app.publications.ui.SearchSuggestionsUpdater
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView

/**
 * Shows [items] in the suggestions [view] when run: the first run gives the view its adapter,
 * later runs hand the adapter the new items (see [SearchSuggestionsUpdater]).
 */
internal class SuggestionsTask(
    private val view: SearchSuggestionsView,
    private val items: List<SearchItem>
) : Runnable {
    override fun run() {
        SearchSuggestionsUpdater(view, items).invoke(view)
    }
}
