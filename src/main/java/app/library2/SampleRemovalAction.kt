/*
 * Takes a pair whose first element is a Book and, when removeSample is false, clears that book's
 * sample item, saves it as a non-sample and posts SAMPLE_REMOVED.
 */
package app.library2

import app.book.Book
import app.bus.MyLibraryItemEventBus
import app.events.MyLibraryItemStateChanged
import app.storage.LibraryDatabase

// Remove the sample
class SampleRemovalAction(val repository: BookOpener, val removeSample: Boolean) :
    (Pair<*, *>) -> Unit {
    override operator fun invoke(pair: Pair<*, *>) {
        // The book is the first pair element. If it is null while removeSample is false, the !!
        // lookup throws.
        val book = pair.first as Book?
        if (!removeSample) {
            val item = repository.findLibraryItem(book!!)
            // Books without a library item and items that are not samples are left untouched.
            if (item != null && item.isSample) {
                item.deleteFiles()
                item.resetState()
                item.clearPages()
                item.downloadProgress.set(0)
                val id = item.id
                // The reset counter saves progress 0, and isSample is cleared before the item
                // update so the stored row is no longer a sample.
                LibraryDatabase.updateProgress(item.downloadProgress.get(), id)
                item.isSample = false
                LibraryDatabase.update(item)
                // The event is posted only after both database writes.
                MyLibraryItemEventBus.post(
                    MyLibraryItemStateChanged(item, MyLibraryItemStateChanged.MyLibraryItemEventType.SAMPLE_REMOVED)
                )
            }
        }
    }
}
