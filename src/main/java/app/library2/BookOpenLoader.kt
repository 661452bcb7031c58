package app.library2

import app.book.Book
import io.reactivex.Single
import java.util.Calendar

class BookOpenLoader(val repository: BookOpener, val forceRefresh: Boolean)
    : (Book) -> Single<Pair<Book, BookOpener.LicenseeWithMessage>> {
    /**
     * Picks how to open the book from the library item's state. Every branch ends paired with the
     * input book.
     */
    override fun invoke(bookWithContent: Book): Single<Pair<Book, BookOpener.LicenseeWithMessage>> {
        val r: Single<BookOpener.LicenseeWithMessage> = with(repository) {
            val item = findLibraryItem(bookWithContent)
            val license = item?.info
            // Without an item or its license, the book is prepared and loaded. A failed load then
            // renews the license if an item exists, or keeps the error.
            if (item != null && license != null) {
                // A license with no end date counts as ending at 0, so it is always treated as
                // expired.
                if (item.isSample && !forceRefresh) {
                    // A sample is reloaded unless a refresh is forced
                    purchaseBook(bookWithContent, false).flatMap(DownloadedBookLoader(repository, bookWithContent, forceRefresh, item))
                } else if (Calendar.getInstance().time.time > (license.rights?.end?.time ?: 0L)) {
                    // The license has expired, so re-open the book and renew the license if that fails
                    createLicense(item, null).onErrorResumeNext(RetryBookLoader(item, repository))
                } else {
                    val replacement = item.libraryBook
                    // A replacement applies only when both ids are known and differ. The cache is
                    // cleared before the content reload starts.
                    if (replacement != null && replacement.getId() != bookWithContent.getId()
                    ) {
                        // The book was replaced by another one, so clear the cached data first
                        Single.fromCallable(BookCacheClearer(repository, bookWithContent))
                            .flatMap(BookContentLoader(repository, item, license))
                    } else {
                        // The license is current and not replaced, so renew it and keep the
                        // existing license in the result.
                        renewLicense(item).map(IssueContentMapper(license))
                    }
                }
            } else {
                purchaseBook(bookWithContent, forceRefresh)
                    .flatMap(DownloadedBookLoader(repository, bookWithContent, forceRefresh, item))
            }
        }
        return r.map(BookWithContentMapper(bookWithContent))
    }
}
