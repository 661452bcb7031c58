/*
 * Keeps a recently-added page holding at least minCount books. A shorter or null book list
 * triggers a load of new releases with the default filter instead, which is then passed through
 * SizeThresholdFilter.
 */
package app.catalog2

import app.book.BookPagedResult
import app.booksearch.FeedCategory as BookCollection
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import app.functions.FunctionAdapter

class RecentlyAddedLoader(private val minCount: Int, private val catalog: BooksRepository) : Function1<BookPagedResult, jt.s_2<BookPagedResult>> {
    override fun invoke(recentlyAdded: BookPagedResult): jt.s_2<BookPagedResult> =
        if ((recentlyAdded.books()?.size ?: 0) < minCount) {
            val filter = FilterFactory.defaultFilter()
            val newReleasesLoader = catalog.loadBooks(minCount, null, filter, listOf(BookCollection.newreleases))
            wt.m_2(newReleasesLoader, FunctionAdapter(1, SizeThresholdFilter(minCount)))
        } else {
            jt.s_2.i(recentlyAdded)
        }
}
