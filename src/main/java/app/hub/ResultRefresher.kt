/*
 * Recomputes the search view model's combined items on any result and writes them into
 * combinedItems.
 */
package app.hub

import app.core.Result

class ResultRefresher(val viewModel: SearchViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        viewModel.combinedItems.k(SearchViewModel.buildSearchItems(viewModel))
    }
}
