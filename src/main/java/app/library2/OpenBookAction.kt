/*
 * Resolves the library item for a book and license pair. An item returned by
 * BookOpener.findBookItem is updated in place; otherwise a new LibraryBookItem is built and
 * registered. Both paths apply the license with the reload flag and may set a new expiry before
 * the result is paired back.
 */
package app.library2

import app.book.Book
import app.core.NetworkUtils
import app.di4.PressReaderApp
import app.library4.LibraryBookItem
import app.storage.BookStorage
import java.util.Calendar

/**
 * Finds or creates the library item of the book, applies the license to it and emits the item
 * paired with the license.
 */
class OpenBookAction(
    private val controller: BookOpener,
    private val reload: Boolean,
) : (Pair<Book, BookOpener.LicenseeWithMessage>) -> jt.s_2<Pair<LibraryBookItem, BookOpener.LicenseeWithMessage>> {
    override fun invoke(pair: Pair<Book, BookOpener.LicenseeWithMessage>): jt.s_2<Pair<LibraryBookItem, BookOpener.LicenseeWithMessage>> {
        val (book, licenseWithMessage) = pair
        val license = licenseWithMessage.license
        val serviceManager = controller.serviceManager

        val bookItem = BookOpener.findBookItem(book)?.apply {
            BookOpener.applyLicense(this, license, reload)
            // A null service counts as not subscribed, so the expiry branch can still run.
            val subscribed = serviceManager.getService()?.isSubscribed == true
            if (NetworkUtils.isAllowed() && !subscribed) {
                val calendar = Calendar.getInstance()
                // Expiry is 14 days from now, so opening on day 100 gives day 114; Calendar rolls
                // over into the next year.
                calendar.add(Calendar.DAY_OF_YEAR, 14)
                expiry = calendar.time
                BookStorage.save(this)
            }
            BookStorage.save(this)
        } ?: LibraryBookItem(book, license).also { bookItem ->
            BookOpener.applyLicense(bookItem, license, reload)
            val subscribed = serviceManager.getService()?.isSubscribed == true
            if (NetworkUtils.isAllowed() && !subscribed) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, 14)
                bookItem.expiry = calendar.time
                BookStorage.save(bookItem)
            }
            // The stored download state is read before the new item is handed to subscriptionManager.
            bookItem.state.set(BookStorage.syncStateOf(bookItem))
            // Only a newly created item reaches addItem; an item found by findBookItem is not
            // added again.
            PressReaderApp.getInstance().subscriptionManager.addItem(bookItem, false)
        }

        // The lambda pairs the resolved item with the incoming licenseWithMessage unchanged, so
        // the message reaches the caller.
        return wt.r_2(jt.s_2.i(bookItem)) { item: LibraryBookItem -> Pair(item, licenseWithMessage) }
    }
}
