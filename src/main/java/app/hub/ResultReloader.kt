/*
 * On every result, rebuilds the search items from the view model and pushes them into
 * combinedItems.
 */
package app.hub

import app.core.Result

class ResultReloader(val viewModel: SearchViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        viewModel.combinedItems.k(SearchViewModel.buildSearchItems(viewModel))
    }
}
