package paging

/**
 * Paging of one catalogue section: the page last loaded, whether a page is loading now and
 * whether the last page has been reached.
 */
data class PagingState(
    val page: Int = 0,
    val isLoading: Boolean = false,
    val endReached: Boolean = false
)
