package app.library2

import app.library4.LibraryBookItem
import io.reactivex.Single

// Renew the library item's license if loading failed, otherwise pass the error on
class FallbackBookLoader(val book: LibraryBookItem?, val repository: BookOpener) :
    (Throwable) -> Single<BookOpener.LicenseeWithMessage> {
    /**
     * Without a library item, the original error is emitted unchanged instead of renewing.
     */
    override fun invoke(e: Throwable) = (book?.let { repository.renewLicense(it) } ?: Single.error(e))
}
