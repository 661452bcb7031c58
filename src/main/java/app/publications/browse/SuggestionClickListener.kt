/*
 * Sends a tapped suggestion's name to the adapter's listener and flags history items. When there
 * is no listener, no call is made.
 */
package app.publications.browse

import android.view.View
import app.catalog3.SearchItem

class SuggestionClickListener(private val adapter: SearchSuggestionsAdapter, private val suggestion: SearchItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickListener?.onSuggestionClick((suggestion as SearchItem.NamedItem).name, suggestion is SearchItem.HistoryItem)
    }
}
