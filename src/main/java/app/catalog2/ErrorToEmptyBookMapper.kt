/*
 * Ignores the error and returns s_2.i of a new Book.
 */
package app.catalog2

import app.book.Book
import jt.s_2

object ErrorToEmptyBookMapper : Function1<Throwable, s_2<Book>> {
    override fun invoke(error: Throwable): s_2<Book> {
        return s_2.i(Book())
    }
}
