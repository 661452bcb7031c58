package mylibrary

import java.util.Date

/**
 * An item of the user's library (a downloaded issue, book or document) as the download service
 * and the catalog see it.
 */
abstract class MyLibraryItem : LibraryItemFields() {

    abstract val cid: String

    abstract val issueDate: Date?

    open val title: String
        get() = rawTitle() ?: ""

    open val serviceName: String
        get() = rawServiceName() ?: ""

    abstract val isDownloading: Boolean

    abstract fun isDownloaded(): Boolean

    abstract fun isDownloadable(): Boolean

    abstract fun startDownload(autoStart: Boolean)

    abstract fun stopDownload()

    abstract fun cancelDownload()

    abstract fun markFailed()

    abstract fun getItemId(): Long?

    abstract fun getDataFile(create: Boolean): java.io.File

    abstract fun setProgressListener(listener: app.library3.Issue.ProgressListener?)
}
