package app.library2

import app.library4.LibraryBookItem
import kotlin.Pair

// Pairs a library item with the book details
class PairWithBookMapper(val bookDetails: BookOpener.LicenseeWithMessage) :
    (LibraryBookItem) -> Pair<LibraryBookItem, BookOpener.LicenseeWithMessage> {
    /**
     * The same details instance is paired with every item passed in.
     */
    override operator fun invoke(it: LibraryBookItem) = Pair(it, bookDetails)
}
