package app.search

/**
 * A failed text search: the code's [SearchErrorHandler2], by which the results show the error's
 * message, not offered for retry.
 */
internal class TextSearchErrorHandler(
    private val viewModel: PublicationsSearchViewModel2
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        (error as? Throwable)?.let { SearchErrorHandler2(viewModel)(it) }
    }
}
