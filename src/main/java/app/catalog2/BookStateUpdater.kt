/*
 * Stores a loaded page of books as the repository's featured state and then passes the same result
 * to the refresh listener.
 */
package app.catalog2

import app.book.BookPagedResult
import app.core.Result
import app.hub.RefreshOnResult

internal class BookStateUpdater(
    private val catalog: DefaultBooksRepository,
    onLoaded: RefreshOnResult
) : Function1<BookPagedResult, Unit> {
    private val onLoaded: (Result<BookPagedResult>) -> Unit = onLoaded

    override fun invoke(books: BookPagedResult) {
        val result = Result.success(
            catalog.featuredResource,
            books
        )
        // The state is set before the listener runs, so a listener that reads featuredResource
        // sees the new page.
        catalog.featuredResource = result
        onLoaded.invoke(result)
    }
}
