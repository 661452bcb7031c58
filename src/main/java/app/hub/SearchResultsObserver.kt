package app.hub

import io.reactivex.functions.Consumer

/**
 * Once the sign-in check has answered, the search screen's sources are set up.
 */
class SearchResultsObserver(
    private val viewModel: SearchViewModel,
    private val openedFromDownloaded: Boolean,
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        viewModel.initialize(openedFromDownloaded)
    }
}
