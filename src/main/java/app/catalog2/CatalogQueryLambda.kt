/*
 * Adapts BooksRepository.loadBooks to a three-argument function, always passing an empty list
 * where RecentlyAddedLoader passes a collection.
 */
package app.catalog2

import app.book.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CatalogQueryLambda(private val catalog: BooksRepository) :
    Function3<Int, String?, NewspaperFilter, jt.s_2<BookPagedResult>> {
    override fun invoke(page: Int, query: String?, filter: NewspaperFilter): jt.s_2<BookPagedResult> =
        catalog.loadBooks(page, query, filter, emptyList())
}
