/*
 * Hands any throwable to xz.a_2.a.d, then returns BookPurchaseState.Success whatever the error
 * was.
 */
package app.library2

import app.book.BookPurchaseState

class ErrorLogHandler : mt.i_2<Throwable, BookPurchaseState> {
    override fun apply(t: Throwable): BookPurchaseState {
        xz.a_2.a.d(t)
        return BookPurchaseState.Success
    }
}
