/*
 * Runs a first catalog search for 20 items with no query only when books are available; otherwise
 * it returns s_2.i of a paged result built from null.
 */
package app.catalog2

import app.book.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import jt.s_2

class AvailabilityGatedSearch(
    private val catalog: DefaultBooksRepository,
    private val newspaperFilter: NewspaperFilter
) : Function1<Boolean, s_2<BookPagedResult>> {
    override fun invoke(isBooksAvailable: Boolean): s_2<BookPagedResult> {
        return if (isBooksAvailable) catalog.search(null, 20, newspaperFilter)
        else s_2.i(BookPagedResult(null))
    }
}
