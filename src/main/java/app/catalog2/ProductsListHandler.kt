/*
 * Takes a loaded book list, caches it on the repository, then registers a library item for each
 * book whose cid has no items yet in the subscription manager.
 */
package app.catalog2

import app.di4.PressReaderApp
import app.book.Book
import keys.IssueKeys
import app.library3.Issue
import app.library4.LibraryBookItem

class ProductsListHandler(val owner: DefaultBooksRepository) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val loadedBooks  = value as List<Book>?
        owner.cachedLibraryBooks = loadedBooks
        for (book in loadedBooks!!) {
            val bcid = book.cid
            val issues = PressReaderApp.getInstance().subscriptionManager.getItemsByCid(bcid)
            // Only books with no items for their cid get a new item, and all others are left
            // untouched.
            if (issues.isEmpty()) {
                val newItem: Issue = LibraryBookItem(book, null)
                newItem.key = IssueKeys.create(newItem)
                PressReaderApp.getInstance().subscriptionManager.addItem(newItem, false)
            }
        }
    }
}
