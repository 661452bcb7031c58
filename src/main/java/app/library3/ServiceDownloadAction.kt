/*
 * Starts and stops an item's download through the app's settings store, logging each step under
 * one tag; start passes the item id, while stop passes its download id.
 */
package app.library3

import app.di4.PressReaderApp
import app.logging.Logger

internal class ServiceDownloadAction(myLibraryItem: MyLibraryItem) : LibraryItemDownloadAction(myLibraryItem) {

    override fun startDownloadProcess() {
        Logger.tag("MyLibraryItemDownloadingViaService")
        Logger.log("startDownloadingProcess")

        PressReaderApp.getInstance().settingsStore.startDownload(myLibraryItem.getItemId())
    }

    override fun stopDownloadProcess() {
        Logger.tag("MyLibraryItemDownloadingViaService")
        Logger.log("stopDownloadingProcess")
        PressReaderApp.getInstance().settingsStore.stopDownload(myLibraryItem.downloadId)
    }

}
