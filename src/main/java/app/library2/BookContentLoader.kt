/*
 * Called with Unit once the cache is cleared, it renews the item's license and swaps the result
 * for the stored license.
 */
package app.library2

import app.book.BookLicense
import app.library4.LibraryBookItem
import io.reactivex.Single

class BookContentLoader(
    val repository: BookOpener,
    val book: LibraryBookItem,
    val issueMapper: BookLicense
) : (Unit) -> Single<BookOpener.LicenseeWithMessage> {
    override operator fun invoke(it: Unit) =
        repository.renewLicense(book).map(IssueToDetailsMapper(issueMapper))
}
