package app.hub

import io.reactivex.functions.Consumer

/**
 * A failed books access check still leaves a working search: the screen's sources are set up, and
 * its result pages are built without books.
 */
class SearchErrorObserver(
    private val viewModel: SearchViewModel,
    private val openedFromDownloaded: Boolean,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.initialize(openedFromDownloaded)
        viewModel.isLoading.value = false
    }
}
