/*
 * Ignores the throwable and returns a result built from a new default `Book`.
 */
package app.di3

import app.book.Book

object EmptyCollectionOnError : (Throwable) -> (jt.s_2<Book>) {

    override fun invoke(p1: Throwable): jt.s_2<Book> {
        return jt.s_2.i(Book())
    }
}
