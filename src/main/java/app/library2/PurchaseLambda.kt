/*
 * Given Unit, fetches a preview license for the book, passing forceRefresh as the second argument,
 * and wraps it with no renewal message.
 */
package app.library2

import app.book.Book

class PurchaseLambda(
    private val openBookHelper: BookOpener,
    private val book: Book?,
    private val forceRefresh: Boolean
) : (Unit) -> jt.s_2<BookOpener.LicenseeWithMessage> {
    override fun invoke(it: Unit): jt.s_2<BookOpener.LicenseeWithMessage> =
        wt.r_2(openBookHelper.booksRepository.getPreview(book, forceRefresh), toLicenseResultLambda)
}
