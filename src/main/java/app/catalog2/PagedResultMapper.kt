/*
 * Ignores the incoming items and returns wt.p_2 built around a BookCacheResetCallable for the same
 * catalog, page, query and filter.
 */
package app.catalog2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class PagedResultMapper(
    private val catalog: BooksRepository,
    private val page: Int,
    private val query: String?,
    private val filter: NewspaperFilter,
) : Function1<List<Any?>, Any> {
    override fun invoke(items: List<Any?>): Any =
        wt.p_2(BookCacheResetCallable(catalog, page, query, filter))
}
