/*
 * Maps each change of the search text onto the view model. An empty text cancels the running
 * search and returns results to idle, while any other text starts a search.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import app.core.Result

class SearchQueryHandler2(val viewModel: PublicationsSearchViewModel) : Function1<String, Unit> {

    override fun invoke(query: String) {
        val model = viewModel
        if (query.isEmpty()) {
            model.cancelSearch()
            val filterMode = model.isFilterMode
            val results = model.searchResults
            if (filterMode) {
                model.searchFilter.query = null
                results.k(Result.Idle(false))
            } else {
                model.searchFilter = FilterFactory.createDefaultFilter()
                // Only a value that is not already idle is replaced, so repeated empty texts do
                // not emit idle again.
                if (results.d() !is Result.Idle<*>) {
                    results.k(Result.Idle())
                }
            }
        } else if (model.searchFilter.query != query) {
            // Runs only when the text differs from the current filter's query, so the same text
            // does not restart the search.
            model.search(query)
        }
    }
}
