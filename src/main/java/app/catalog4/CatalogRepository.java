/*
 * Declares what a catalog source offers: issues, items, sections, bookmarks, publications, license
 * and purchase details, access checks, search and paging, plus refresh, clear and a refresh
 * listener. Most calls return s_2 values, while state, getDownloads and isCached answer directly.
 */
package app.catalog4;

import app.book.Book;
import app.book.BookLicense;
import app.book.BookPagedResult;
import app.book.BookPurchaseProduct;
import app.book.BookPurchaseState;
import app.book.BookRenewLicense;
import app.book.BooksId;
import app.book.MyLibraryBookSingleItem;

import app.core.Result;

import app.hub.RefreshOnResult;

import app.library4.LibraryBookItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import jt.s_2;

import ju.o_2;

public interface CatalogRepository {
    s_2<o_2> fetchIssues(BookPurchaseProduct product);

    Result<BookPagedResult> state();

    List<Book> getDownloads();

    s_2<List<MyLibraryBookSingleItem>> getSections();

    s_2<List<Book>> getBookmarks(BooksId id);

    s_2<Book> findPublication(String id);

    s_2<BookRenewLicense> getIssueInfo(Book book);

    s_2<BookPurchaseState> getDetails(Book book);

    s_2<BookLicense> getPreview(Book book, boolean force);

    s_2<o_2> fetchItems(LibraryBookItem item);

    s_2<Boolean> hasAccess();

    /** Whether books can be shown now: the same answer as {@link #hasAccess()}. */
    default s_2<Boolean> observeState() {
        return hasAccess();
    }

    boolean isCached(LibraryBookItem item);

    void refresh();

    /**
     * Unlike the other s_2 calls, search and requestPage return a raw s_2, so callers must cast
     * the value it carries.
     */
    s_2 search(String query, int page, NewspaperFilter filter);

    s_2 requestPage(int page, String publicationId, String issue);

    void setListener(RefreshOnResult listener);

    void clear();
}
