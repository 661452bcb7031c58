/*
 * Wipes a book's cached files, state and pages and resets its stored download progress, run
 * through Single.fromCallable when a book was replaced.
 */
package app.library2

import app.book.Book
import app.storage.LibraryDatabase
import java.util.concurrent.Callable

// Clear any cached data fo the book
class BookCacheClearer(val repository: BookOpener, val book: Book) :
    Callable<Unit> {
    override fun call() {
        val item = repository.findLibraryItem(book)
        // A book with no library item is left alone.
        if (item != null) {
            item.deleteFiles()
            item.resetState()
            item.clearPages()
            item.downloadProgress.set(0)
            val id = item.id
            // The counter was just reset, so progress 0 is stored before the item itself is
            // updated.
            LibraryDatabase.updateProgress(item.downloadProgress.get(), id)
            LibraryDatabase.update(item)
        }
    }
}
