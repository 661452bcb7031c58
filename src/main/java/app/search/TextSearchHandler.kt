/*
 * Runs a text search for the given string or resets the results to Idle when there is no text.
 * Success goes to SearchResultsUpdater and failure to TextSearchErrorHandler.
 */
package app.search

import app.catalog.loaders.SearchApi
import app.core.Result
import app.extensions.d
import app.extensions.k
import app.core.SafeConsumer
import app.logging.ConsumerAdapter

internal class TextSearchHandler(
    private val viewModel: PublicationsSearchViewModel2
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // Both null and an empty string take this branch, and no request is made.
        if (p1.isNullOrEmpty()) {
            viewModel.loadDisposables.d()
            viewModel.searchResultsLiveData.k(Result.Idle(false))
        } else {
            viewModel.loadDisposables.d()
            // The observer is added to loadDisposables, the same collection that the next call
            // touches first through d().
            val single = SearchApi.search(8, p1).l().j(kt.a_2.a())
            val observer = qt.g_2(
                ConsumerAdapter(1, SearchResultsUpdater(viewModel)),
                SafeConsumer(2, TextSearchErrorHandler(viewModel))
            )
            single.d(observer)
            viewModel.loadDisposables.b(observer)
        }
    }
}
