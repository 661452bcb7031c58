package app.hub

import io.reactivex.functions.Consumer

/**
 * Once the books access check has answered, the search screen's sources are set up, and the
 * answer goes to the screen, which then builds its result pages (with books when it is true).
 */
class SearchResultsObserver(
    private val viewModel: SearchViewModel,
    private val openedFromDownloaded: Boolean,
) : Consumer<Boolean> {
    override fun accept(hasBooks: Boolean) {
        viewModel.initialize(openedFromDownloaded)
        viewModel.isLoading.value = hasBooks
    }
}
