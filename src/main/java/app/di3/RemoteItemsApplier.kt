package app.di3

import app.book.Book
import app.book.MyLibraryBookSingleItem
import app.library4.LibraryBookItem
import app.mapping.LibraryBookMapper

class RemoteItemsApplier(private val syncer: BookLibrarySync, private val remoteItems: List<MyLibraryBookSingleItem>) : (List<Book>) -> Unit {

    override fun invoke(books: List<Book>) {
        // Holding the lock keeps the lookup by cid and the add together. Another holder cannot add
        // the same cid in between.
        synchronized(syncer.lock) {
            for (book in books) {
                val cid = book.cid
                // The failed-lookup placeholder Book() keeps id 0 (cid "0") and matches no catalog entry
                if (book.getId() == 0) continue
                val ourItems = syncer.myLibraryCatalog.getItemsByCid(cid)
                // Only books not yet in the catalog are added
                if (ourItems.isEmpty()) {
                    val item = LibraryBookItem(book, null)
                    // True when any sample entry in the remote list has this book's id.
                    item.isSample = remoteItems.filter { it.isSample }
                            .any { it.bookId == book.getId() }
                    // Details are mapped before addItem, so the catalog receives a complete item.
                    item.details = LibraryBookMapper.map(item)
                    syncer.myLibraryCatalog.addItem(item, true)
                }
            }
        }
    }
}
