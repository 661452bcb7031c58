/*
 * Turns an item-and-license pair into OpenBookDetails, using the first element as the item and the
 * second as the license with message.
 */
package app.library2

import app.library4.LibraryBookItem

object PairToState : (Pair<LibraryBookItem, BookOpener.LicenseeWithMessage>) -> BookOpener.OpenBookDetails {
    override fun invoke(pair: Pair<LibraryBookItem, BookOpener.LicenseeWithMessage>): BookOpener.OpenBookDetails =
        BookOpener.OpenBookDetails(pair.first, pair.second)
}
