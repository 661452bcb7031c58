/*
 * Starts an article search for new parameters or resets to Idle when there is nothing to search.
 * The loading state it sets is shared with both result handlers.
 */
package app.search

import app.callbacks2.ResultMapper
import app.core.Result
import app.extensions.d
import app.extensions.k
import app.search.helpers.SearchArticleParams

internal class SearchQueryHandler(
    private val viewModel: PublicationsSearchViewModel2
) : (SearchArticleParams?) -> Unit {
    override fun invoke(p1: SearchArticleParams?) {
        // Both a null value and an empty or null query text lead to Idle(false), and no request is
        // made.
        val params = p1 ?: run {
            viewModel.searchDisposables.d()
            viewModel.articlesLiveData.k(Result.Idle(false))
            return
        }
        val query = params.query
        if (query.text.isNullOrEmpty()) {
            viewModel.searchDisposables.d()
            viewModel.articlesLiveData.k(Result.Idle(false))
            return
        }
        viewModel.searchDisposables.d()
        // A new query always starts again from token 0 and requests page 0.
        viewModel.continuationToken = 0
        // When the current value is null, loading is null, nothing is pushed, and both handlers
        // receive null.
        val loading = viewModel.articlesLiveData.d()?.let {
            Result.loading(it, true)
        }
        loading?.let {
            viewModel.articlesLiveData.k(it)
        }
        val single = viewModel.fetchPage(query, params.filter, 0, viewModel.sortOrder)
        // Both handlers get the same loading instance. This lets them tell whether a newer search
        // has replaced it before they write a result.
        val observer = qt.g_2(
            ResultMapper(1, SearchResultsHandler(viewModel, loading, params)),
            TileRenderConsumer(0, SearchErrorHandler(viewModel, loading))
        )
        single.d(observer)
        viewModel.searchDisposables.b(observer)
    }
}
