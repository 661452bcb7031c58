/*
 * Callback that tells the search fragment's view model to clear the current search.
 */
package app.details

class ClearSearchAction( val fragment : SearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.clearSearch()
    }
}
