/*
 * Passes the list of active book licences unchanged to m_2.i, with no filtering.
 */
package app.catalog2

import app.book.BookActiveLicense
import jt.m_2

object ActiveBooksMapper : Function1<List<BookActiveLicense>, m_2<BookActiveLicense>> {
    override fun invoke(activeBooksProducts: List<BookActiveLicense>): m_2<BookActiveLicense> {
        return m_2.i(activeBooksProducts)
    }
}
