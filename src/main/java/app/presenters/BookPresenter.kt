package app.presenters

import app.book.Book

/** Presents books in lists: the title shown for a book, with a fallback for untitled ones. */
class BookPresenter {
    fun displayTitle(book: Book, untitled: String): String = book.title.trim().ifEmpty { untitled }
}
