/*
 * Maps a book id to a repository lookup for that publication, paired with `EmptyCollectionOnError`
 * for failures.
 */
package app.di3

import app.book.Book

class BookLoadMapper(private val syncer: BookLibrarySync) : (String) -> jt.s_2<Book> {

    override fun invoke(bookId: String): jt.s_2<Book> {
        val single = syncer.booksRepository.findPublication(bookId)
        return wt.u_2(single, EmptyCollectionOnError)
    }
}
