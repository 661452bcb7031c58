/*
 * Turns one active licence into the book it refers to, loading that book from the repository's
 * remote source by the licence's book id.
 */
package app.catalog2

import app.book.Book
import app.book.BookActiveLicense
import jt.s_2
import functional.i_2
import wt.u_2

class BookSubscriptionMapper(
    private val repository: DefaultBooksRepository,
) : Function1<BookActiveLicense, s_2<Book>> {
    override fun invoke(bookActiveSubscription: BookActiveLicense): s_2<Book> {
        // Falls back to an empty book when loading fails
        return u_2<Book>(
            repository.booksRemoteDataSource.loadBook(bookActiveSubscription.getBookId()),
            i_2<Throwable, s_2<Book>> { ErrorToEmptyBookMapper.invoke(it) }
        )
    }
}
