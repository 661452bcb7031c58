/*
 * On failure, replaces issuesState with an error state derived from it and the throwable's
 * message. It then hands that new state to onResult.
 */
package app.search

import app.catalog3.SearchItem
import app.core.Result

internal class FeaturedErrorLambda(
        private val viewModel: PublicationsSearchViewModel2,
        private val onResult: (Result<List<SearchItem>>) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        with(viewModel) {
            issuesState = Result.error(issuesState, throwable.message.orEmpty(), false)
            onResult(issuesState)
        }
    }
}
