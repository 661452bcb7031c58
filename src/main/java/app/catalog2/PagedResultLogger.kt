package app.catalog2

import app.book.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * Only catalog and filter are kept as fields. Page and query are not stored.
 */
class PagedResultLogger(
    private val catalog: BooksRepository,
    page: Int,
    query: String?,
    private val filter: NewspaperFilter,
) : Function1<BookPagedResult, Unit> {
    override fun invoke(result: BookPagedResult) {
        // Nothing is done with a freshly fetched page.
    }
}
