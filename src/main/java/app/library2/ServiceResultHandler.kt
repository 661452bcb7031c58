/*
 * Reopens the book through controller.openBook once a purchase state arrives, passing a
 * PaywallLauncher for the book as the follow-up handler.
 */
package app.library2

import android.app.Activity
import app.book.BookPurchaseState
import app.library4.LibraryBookItem
import com.evsanor.pressreader.android.core.RouterFragment

class ServiceResultHandler(
    private val bookData: LibraryBookItem,
    private val controller: BookOpener,
    private val activity: Activity,
    private val router: RouterFragment,
    private val callback: lt.a_2
) : (BookPurchaseState) -> Unit {
    override fun invoke(o: BookPurchaseState) {
        // Idle clears the restriction; any other state, such as Success, keeps
        // bookData.isRestricted.
        controller.openBook(
            bookData.libraryBook,
            if (o is BookPurchaseState.Idle) false else bookData.isRestricted,
            activity,
            router,
            PaywallLauncher(bookData, activity),
            callback
        )
    }
}
