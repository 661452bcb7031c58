/*
 * For each `Book`, looks up the subscription under "book_id_" plus its cid; for example, cid "42"
 * gives "book_id_42". If that entry is a `LibraryBookItem`, the `Book` is attached and saved
 * through `LibraryBookMapper`. Other entries are skipped, and the result is always `Unit`.
 */
package app.di3

import app.book.Book
import app.library4.LibraryBookItem
import app.di4.ServiceLocator
import app.mapping.LibraryBookMapper

object MarkBooksLambda : (List<Book>) -> (jt.s_2<Unit>) {

    override fun invoke(books: List<Book>): jt.s_2<Unit> {
        for (libraryBook in books) {
            val item = ServiceLocator.getInstance().subscriptionManager.findByKey("book_id_" + libraryBook.cid)
            if (item is LibraryBookItem) {
                val book = (item)
                book.setLibraryBook(libraryBook)
                LibraryBookMapper.update(book)
            }
        }
        return jt.s_2.i(Unit)
    }
}
