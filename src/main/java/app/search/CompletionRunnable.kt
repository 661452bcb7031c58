package app.search

/** What shows the search history and can read it again. */
interface SearchHistoryReloader {
    fun loadNewspapers()
}

/**
 * Told whether the search history was cleared: once it was, the history the search screen shows
 * is read again; after a failure the list is left as it is.
 */
internal class CompletionRunnable(private val viewModel: SearchHistoryReloader) : (Boolean) -> Unit {
    override fun invoke(cleared: Boolean) {
        if (cleared) {
            viewModel.loadNewspapers()
        }
    }
}
