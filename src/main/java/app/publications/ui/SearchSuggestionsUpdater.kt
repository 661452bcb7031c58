/*
 * Puts a list of search items into a suggestions view's recycler, creating the adapter on the
 * first call and updating it after that; the clicked view handed to invoke is not used.
 */
package app.publications.ui

import android.view.View
import app.catalog3.SearchItem
import app.publications.browse.SearchSuggestionsAdapter
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsListener
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView

class SearchSuggestionsUpdater(
    @JvmField val view: SearchSuggestionsView,
    @JvmField val items: List<SearchItem>
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A missing adapter and an adapter of another type are treated alike: both are replaced
        // with a new one.
        val adapter = view.itemsRecycler.adapter as? SearchSuggestionsAdapter
        if (adapter == null) {
            view.itemsRecycler.adapter = SearchSuggestionsAdapter(items).apply {
                clickListener = SearchSuggestionsListener(view)
            }
        } else {
            adapter.update(items)
        }
    }
}
