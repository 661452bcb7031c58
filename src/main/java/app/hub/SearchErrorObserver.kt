package app.hub

import io.reactivex.functions.Consumer

/**
 * A failed sign-in check still leaves a working search: the screen's sources are set up as after
 * a successful check.
 */
class SearchErrorObserver(
    private val viewModel: SearchViewModel,
    private val openedFromDownloaded: Boolean,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.initialize(openedFromDownloaded)
    }
}
