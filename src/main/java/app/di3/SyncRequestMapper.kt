/*
 * Keeps only the `LibraryBookItem` elements, collects their cids in list order into `BooksId`, and
 * requests bookmarks for them. `MarkBooksLambda` is chained on to attach the returned books to
 * matching items. A list with no books still sends a request with no cids.
 */
package app.di3

import app.book.BooksId
import app.library4.LibraryBookItem

class SyncRequestMapper(private val holder: CollectionBooksHolder) : (List<*>) -> Any {

    override fun invoke(list: List<*>): Any {
        val bookItems = ArrayList<LibraryBookItem>()
        for (element in list) {
            if (element is LibraryBookItem) {
                bookItems.add(element)
            }
        }
        val cids = ArrayList<String>(bookItems.size)
        for (item in bookItems) {
            cids.add(item.cid)
        }
        val booksId = BooksId(cids)
        val bookmarks = holder.booksRepository.getBookmarks(booksId)
        return wt.m_2(bookmarks, MarkBooksLambda)
    }
}
