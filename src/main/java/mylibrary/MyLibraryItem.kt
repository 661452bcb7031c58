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

    /** True when the item's service is restricted: such items are only downloaded when forced. */
    open val isRestricted: Boolean
        get() = app.di4.PressReaderApp.getInstance().getServiceManager().findService(serviceName)?.isRestricted() == true

    /** The item is waiting for a download started by hand (flag 2), so automatic downloads leave it alone. */
    open val skipAutoDownload: Boolean
        get() = (flags.get() and 2) != 0

    abstract fun isDownloaded(): Boolean

    abstract fun isDownloadable(): Boolean

    abstract fun startDownload(autoStart: Boolean)

    /** Starts a download asked for by the user. */
    fun startDownload() = startDownload(false)

    abstract fun stopDownload()

    abstract fun cancelDownload()

    abstract fun markFailed()

    abstract fun getItemId(): Long?

    abstract fun getDataFile(create: Boolean): java.io.File

    abstract fun setProgressListener(listener: app.library3.Issue.ProgressListener?)
}
