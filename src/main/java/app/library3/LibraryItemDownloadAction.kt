/*
 * Holds the request and cancel checks for a library item's download; subclasses supply the start
 * and stop steps, which run after the item's state is updated.
 */
package app.library3

import app.core.NetworkUtils
import app.di4.PressReaderApp
import app.downloads.DownloadProgress

abstract class LibraryItemDownloadAction(protected val myLibraryItem: MyLibraryItem) {

    abstract fun startDownloadProcess()

    abstract fun stopDownloadProcess()

    fun requestDownload(force: Boolean) {
        // Restricted items pass only when force is true.
        if (myLibraryItem.isDownloaded() || myLibraryItem.isDownloading || (myLibraryItem.isRestricted && !force)) {
            return
        }

        if (myLibraryItem.skipAutoDownload || NetworkUtils.isMeteredConnection() || !PressReaderApp.getInstance().userSettings.isAutoDownloadEnabled) {
            // ORs 2 into flags instead of starting the download now; startDownloadProcess still
            // runs in both branches.
            myLibraryItem.flags.set(myLibraryItem.flags.get() or 2)
        } else {
            myLibraryItem.startDownload(true)
        }

        startDownloadProcess()
    }

    fun cancelDownload() {
        if (!myLibraryItem.isDownloading) {
            return
        }
        myLibraryItem.cancelDownload()
        // Clears the 2 bit set on request and persists the flags.
        myLibraryItem.flags.set(myLibraryItem.flags.get() and 2.inv())
        DownloadProgress.save(myLibraryItem.flags.get(), myLibraryItem.getItemId())
        stopDownloadProcess()
    }
}
