package progress

import app.library2.MyLibraryGroupItem

/** Told about the progress of a download, and asked which library item the progress belongs to. */
interface DownloadCallback {
    fun refresh()

    fun getMyLibraryGroupItem(): MyLibraryGroupItem?
}
