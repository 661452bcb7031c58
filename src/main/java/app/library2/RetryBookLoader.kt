package app.library2

import app.library4.LibraryBookItem
import io.reactivex.Single

// Retry returning the book details from an open attempt if it fails
class RetryBookLoader(val book: LibraryBookItem, val repository: BookOpener) :
    (Throwable) -> Single<BookOpener.LicenseeWithMessage> {
    /**
     * The error itself is ignored, so any failure leads to a license renewal for the item.
     */
    override operator fun invoke(it: Throwable) = repository.renewLicense(book)
}
