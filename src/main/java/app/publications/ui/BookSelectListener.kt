package app.publications.ui

import app.book.Book
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter

class BookSelectListener(private val listener: (book: Book) -> Unit) : BooksAdapter.BookListener {
    override fun onBookClick(book: Book) {
        listener(book)
    }

    /**
     * Range changes are ignored; only book clicks reach the listener.
     */
    override fun onRangeChanged(from: Int, to: Int) {}
}
