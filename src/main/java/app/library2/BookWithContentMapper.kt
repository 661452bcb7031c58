package app.library2

import app.book.Book
import kotlin.Pair

// Passes along the result of the book open operation to the next steps
class BookWithContentMapper(val bookSource: Book)
    : (BookOpener.LicenseeWithMessage) -> Pair<Book, BookOpener.LicenseeWithMessage> {
    /**
     * Keeps the original book next to the result so later steps still have it.
     */
    override operator fun invoke(details: BookOpener.LicenseeWithMessage) = Pair(bookSource, details)
}
