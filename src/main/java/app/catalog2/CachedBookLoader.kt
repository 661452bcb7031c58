/*
 * Returns a cached page unchanged when it has results. Otherwise it fetches the same page, query
 * and filter, and hands that fetch to wt.k_2 with a SwitchConsumer wrapping PagedResultLogger.
 */
package app.catalog2

import app.book.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import common.SwitchConsumer

class CachedBookLoader(
    private val fetchPage: (Int, String?, NewspaperFilter) -> jt.s_2<BookPagedResult>,
    private val page: Int,
    private val query: String?,
    private val filter: NewspaperFilter,
    private val catalog: BooksRepository,
) : Function1<Any, jt.s_2<BookPagedResult>> {
    override fun invoke(cachedResult: Any): jt.s_2<BookPagedResult> {
        val result = cachedResult as BookPagedResult
        return if (result.results().isNotEmpty()) {
            jt.s_2.i(result)
        } else {
            val fetched = fetchPage(page, query, filter)
            wt.k_2(fetched, SwitchConsumer(1, PagedResultLogger(catalog, page, query, filter)))
        }
    }
}
