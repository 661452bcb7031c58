/*
 * Implements CatalogRepository with fixed answers and no data. findPublication, fetchIssues,
 * getIssueInfo, getDetails and getPreview each pass an exception reading "Not supported." to
 * s_2.h. Searches, sections, bookmarks and downloads give empty results, and access is always
 * false. clear, refresh and setListener do nothing, so state never leaves Idle.
 */
package app.catalog2

import app.book.Book
import app.book.BookLicense
import app.book.BookPagedResult
import app.book.BookPurchaseProduct
import app.book.BookPurchaseState
import app.book.BookRenewLicense
import app.book.BooksId
import app.book.MyLibraryBookSingleItem
import app.catalog4.CatalogRepository
import app.core.Result
import app.hub.RefreshOnResult
import app.library4.LibraryBookItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import jt.s_2

class StubBookRepository : CatalogRepository {
    override fun state(): Result<BookPagedResult> {
        // Returns the same Idle(false) instance on every call because the field is never
        // reassigned.
        return state
    }

    override fun findPublication(bookId: String): s_2<Book> {
        return s_2.h(Exception("Not supported."))
    }

    override fun search(query: String?, batchSize: Int, newspaperFilter: NewspaperFilter): s_2<BookPagedResult> {
        // Both search and requestPage ignore their arguments and return a result built from null.
        return s_2.i(BookPagedResult(null))
    }

    override fun clear() {
    }

    override fun fetchIssues(bookPurchaseProduct: BookPurchaseProduct): s_2<ju.o_2> {
        return s_2.h(Exception("Not supported."))
    }

    override fun getSections(): s_2<List<MyLibraryBookSingleItem>> {
        return s_2.i(emptyList())
    }

    override fun getIssueInfo(book: Book): s_2<BookRenewLicense> {
        return s_2.h(Exception("Not supported."))
    }

    override fun hasAccess(): s_2<Boolean> {
        return s_2.i(false)
    }

    override fun getDownloads(): List<Book> {
        return emptyList()
    }

    /**
     * The listener is not kept, so a caller waiting for a refresh callback never gets one.
     */
    override fun setListener(loadCompletion: RefreshOnResult) {
    }

    override fun refresh() {
    }

    override fun getDetails(bookPurchaseProduct: Book?): s_2<BookPurchaseState> {
        return s_2.h(Exception("Not supported."))
    }

    override fun getPreview(book: Book, isPublication: Boolean): s_2<BookLicense> {
        return s_2.h(Exception("Not supported."))
    }

    override fun fetchItems(myLibraryBookItem: LibraryBookItem): s_2<ju.o_2> {
        return s_2.i(ju.o_2.a)
    }

    override fun getBookmarks(booksId: BooksId): s_2<List<Book>> {
        return s_2.i(listOf())
    }

    override fun requestPage(batchSize: Int, query: String, nextPageToken: String?): s_2<BookPagedResult> {
        return s_2.i(BookPagedResult(null))
    }

    override fun isCached(libraryBook: LibraryBookItem?): Boolean {
        // Nothing counts as cached, whatever item is passed, including null.
        return false
    }

    /**
     * Although declared after the methods, the field is set during construction, so state() never
     * returns null.
     */
    private val state: Result<BookPagedResult> = Result.Idle(false)
}
