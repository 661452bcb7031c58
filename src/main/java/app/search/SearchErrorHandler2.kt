/*
 * Turns a search failure into a non-retryable Result.Error on the view model's
 * searchResultsLiveData, with an empty message when the error has none.
 */
package app.search

import app.core.Result
import app.extensions.k

internal class SearchErrorHandler2(val viewModel: PublicationsSearchViewModel2): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.searchResultsLiveData.k(Result.Error(message = error.message ?: "", isRetryable = false))
    }
}
