/*
 * Adapts a book-click function to BooksAdapter.Listener. Each click passes the book to it; scroll
 * reports are ignored.
 */
package app.publications.ui

import app.book.Book
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter

class BookSelectListener(private val listener: (book: Book) -> Unit) : BooksAdapter.Listener {
    override fun onBooksClick(book: Book) {
        listener(book)
    }

    override fun onScrolled(lastVisibleItem: Int, itemCount: Int) {}
}
