package app.library2

import app.events.EventBus
import app.library4.LibraryBookItem
import app.library3.MyLibraryCatalog
import app.storage.BookStorage
import com.evsanor.pressreader.android.core.catalog.books.data.exception.RenewBookFailedException

/**
 * Marks the book's renewal as failed, saves it, notifies listeners and emits a
 * [RenewBookFailedException].
 */
class RenewFailureHandler(private val book: LibraryBookItem) :
    (Throwable) -> jt.s_2<Unit> {
    override fun invoke(t: Throwable): jt.s_2<Unit> {
        // The flag is saved before the event is posted, so listeners reading storage see
        // renewFailed.
        book.renewFailed = true
        BookStorage.save(book)
        EventBus.post(MyLibraryCatalog.ChangeEvent())
        // The incoming t is dropped; callers always get a RenewBookFailedException.
        return jt.s_2.h<Unit>(RenewBookFailedException())
    }
}
