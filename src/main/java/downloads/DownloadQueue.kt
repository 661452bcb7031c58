package downloads

import app.library3.Issue
import mylibrary.MyLibraryItem

/**
 * The download service's queue: starts the download task of a library item, or stops the task of
 * an issue (by item id) or of a book (by cid). Tasks are shared through the library's download
 * manager, so an item never gets two tasks.
 */
class DownloadQueue {

    fun enqueue(item: MyLibraryItem) {
        if (item is Issue) {
            Issue.downloads.download(item)
        }
    }

    fun stopTask(itemId: Long?) {
        if (itemId != null) {
            Issue.downloads.cancelDownload(itemId)
        }
    }

    fun stopBookTask(cid: String?) {
        if (cid != null) {
            Issue.downloads.cancelBookDownload(cid)
        }
    }
}
