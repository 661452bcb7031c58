package app.bookmarks

import app.book.Book
import app.books.BooksSyncManager
import app.presenters.BookPresenter
import app.startup.UserSettings
import app.store.MemoryStore

/**
 * The user's bookmarked books in this run, kept in [memoryStore] under the book's title; [syncManager]
 * sends them to the server.
 */
class BookmarksManager(
    val syncManager: BooksSyncManager,
    private val memoryStore: MemoryStore,
    val session: Any?,
    val presenter: BookPresenter,
    val userSettings: UserSettings,
) {
    fun isBookmarked(book: Book): Boolean = memoryStore[key(book)] == true

    fun setBookmarked(book: Book, bookmarked: Boolean) {
        memoryStore.put(key(book), bookmarked)
    }

    private fun key(book: Book): String = "bookmark:" + book.title
}
