package app.library2

import app.book.Book
import app.library4.LibraryBookItem
import io.reactivex.Single

// Loads the book through the books repository, falling back to the library item on error
class DownloadedBookLoader(
    val repository: BookOpener,
    val bookSource: Book,
    val forceRefresh: Boolean,
    val book: LibraryBookItem?
) : (Unit) -> Single<BookOpener.LicenseeWithMessage> {
    /**
     * onErrorResumeNext sits after map, so both load errors and conversion errors go to
     * FallbackBookLoader. That loader renews the item's license, or re-emits the error when book
     * is null.
     */
    override operator fun invoke(it: Unit) =
        repository.booksRepository.getPreview(bookSource, forceRefresh).map(toLicenseResultLambda).onErrorResumeNext(
            FallbackBookLoader(book, repository))
}
