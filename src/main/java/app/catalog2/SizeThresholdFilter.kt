package app.catalog2

import app.book.BookPagedResult

/**
 * Passes [recentlyReleased] on when it holds fewer than [minCount] books.
 * Otherwise returns an empty [BookPagedResult].
 */
class SizeThresholdFilter(private val minCount: Int) :
    Function1<BookPagedResult, jt.s_2<BookPagedResult>> {
    override fun invoke(recentlyReleased: BookPagedResult): jt.s_2<BookPagedResult> =
        if ((recentlyReleased.books()?.size ?: 0) < minCount) {
            jt.s_2.i(recentlyReleased)
        } else {
            jt.s_2.i(BookPagedResult(null))
        }
}
