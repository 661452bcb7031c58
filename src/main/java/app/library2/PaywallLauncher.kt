/*
 * Ignores the open details it receives and calls launch on the app's connectivityMonitor; because
 * the return type is Nothing, that call cannot complete normally.
 */
package app.library2

import android.app.Activity
import app.di4.PressReaderApp
import app.library4.LibraryBookItem

class PaywallLauncher(private val book: LibraryBookItem, activity: Activity) :
    (BookOpener.OpenBookDetails) -> Nothing {

    override fun invoke(details: BookOpener.OpenBookDetails): Nothing {
        val monitor = PressReaderApp.getInstance().connectivityMonitor
        val libraryBook = book.libraryBook
        monitor.launch()
    }
}
