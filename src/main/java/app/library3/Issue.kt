package app.library3

import app.article.IssueLayout
import app.core.StorageUtils
import app.storage.IssueStatsTable
import app.storage.LibraryItemsTable
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import wt.p_2
import wt.v_2

/**
 * An issue in the user's library, stored as a row of my_library_items, with its files under the
 * storage root and its download state.
 *
 * The issue id is the title's cid followed by the issue date as yyyyMMdd (and more digits); the
 * first [ISSUE_KEY_LENGTH] characters identify an issue of a title.
 */
open class Issue : MyLibraryItem(), app.core.CatalogItem {

    /** Told of the download progress, in percent. */
    fun interface ProgressListener {
        fun onProgress(progress: Int)
    }

    /** Told once when a download of the item ends: [DOWNLOAD_FINISHED] or [DOWNLOAD_FAILED]. */
    fun interface DownloadListener {
        fun onDownloadFinished(status: Int)
    }

    private var downloadListener: DownloadListener? = null

    fun setDownloadListener(listener: DownloadListener?) {
        downloadListener = listener
    }

    private var downloadActionRef: LibraryItemDownloadAction? = null

    /** How the item's downloads are started and stopped; through the settings store unless set. */
    var downloadAction: LibraryItemDownloadAction
        get() = downloadActionRef ?: ServiceDownloadAction(this).also { downloadActionRef = it }
        set(value) {
            downloadActionRef = value
        }

    /** The folder of the item's files under the storage root; null while it has none. */
    val contentFolder: String?
        get() = issueFolder

    /** Stops the running download and marks it paused, keeping its progress to resume from. */
    fun pauseDownload() {
        paused = true
        stopDownload()
    }

    @Volatile
    private var progressListener: ProgressListener? = null

    @Volatile
    private var downloading = false

    /** Download progress in percent, as stored under the item's row id. */
    val downloadProgress = java.util.concurrent.atomic.AtomicInteger()

    /** Download progress in percent. */
    var progress: Int
        get() = downloadProgress.get()
        private set(value) {
            downloadProgress.set(value)
        }

    /** The item holds only a sample of the content (a preview of a book). */
    var isSample: Boolean
        get() = isSampleContent
        set(value) {
            isSampleContent = value
        }

    override val cid: String
        get() {
            val id = issueId ?: return ""
            return if (id.length >= ISSUE_KEY_LENGTH) id.substring(0, ISSUE_KEY_LENGTH - 8) else id
        }

    override val issueDate: Date?
        get() {
            val id = issueId ?: return null
            if (id.length < ISSUE_KEY_LENGTH) {
                return null
            }
            return try {
                synchronized(ISSUE_DATE_FORMAT) {
                    ISSUE_DATE_FORMAT.parse(id.substring(ISSUE_KEY_LENGTH - 8, ISSUE_KEY_LENGTH))
                }
            } catch (e: ParseException) {
                null
            }
        }

    override val issueVersion: Int
        get() = 0

    /**
     * The time the library sorts the issue by: when its message was dated, else when it was sent;
     * 0 when neither is known.
     */
    val sortTimestamp: Long
        get() = if (messageDate > 0) messageDate else sentTime

    /** A message id that places the issue in the library instead of [messageId]; 0 when none. */
    var sortMessageId: Long = 0

    override val previewUrl: String?
        get() = null

    override val isSponsored: Boolean
        get() = false

    /** The issue as the reader shows it. */
    open val item: app.article.Issue
        get() = app.article.Issue().also {
            it.id = issueId
            it.title = title
            it.language = language
            it.date = issueDate
        }

    open val section: String
        get() = supplementName ?: ""

    open val description: String
        get() = ""

    /** Key of the item's preferences. */
    open val prefKey: String
        get() = "issue_id_" + getIssueId()

    val rightToLeft: Boolean
        get() = isRightToLeft

    /** The ISO code of the issue's language. */
    val languageIso: String?
        get() = language

    /** The issue's date as analytics and notifications show it. */
    val issueInfo: IssueDateInfo
        get() = IssueDateInfo(issueDate)

    /** The licence's restrictions: 1 when screenshots (or reading aloud) are not allowed. */
    @JvmField
    var screenshotRestriction: Int = 0

    /** Made up for an issue that is not in the library: it holds only the issue id. */
    @JvmField
    var isStub: Boolean = false

    /** The issue is free to read ([LibraryItemFields.isFree]). */
    override val isFree: Boolean get() = rawIsFree()

    override val enableSmart: Boolean get() = rawEnableSmart()

    override val expungeVersion: String get() = rawExpungeVersion() ?: "0"

    /** The title's publishing schedule, as the library stored it from the catalog. */
    override val schedule: String? get() = rawSchedule()

    /** The title's supplements are the catalog's; a library issue names none. */
    override fun hasSupplements(): Boolean = false

    @JvmField
    var ttsRestriction: Int = 0

    @JvmField
    var screenshotProtection: Int = 0

    /** The expunge version the issue's activation names: the item's [expungeVersion], which its covers ask for. */
    var expungeKey: String?
        get() = rawExpungeVersion()
        set(value) {
            (this as mylibrary.LibraryItemFields).expungeVersion = value
        }

    @JvmField
    var activationDate: Date? = null

    /** A "downloaded" notification is due once the download completes. */
    @JvmField
    var readyToNotify: Boolean = false

    @JvmField
    var notificationPending: Boolean = false

    /** The item's licence was taken for reading offline. */
    @JvmField
    var offline: Boolean = false

    /** A change of the item waits to be announced to the library's listeners. */
    @JvmField
    var changePending: Boolean = false

    @JvmField
    var thumbnailUrl: String? = null

    /** The issue's layout once loaded. */
    @JvmField
    var layout: IssueLayout? = null

    var issueLayout: IssueLayout?
        get() = layout
        set(value) {
            layout = value
            if (value != null) {
                documentInfo = DocumentInfo(language, layoutVersion)
            }
        }

    /** The page the reader is on, as stored with the item. */
    val currentPage: Int
        get() = currentPageNumber

    val pageNumber: Int
        get() = currentPageNumber

    /** Goes to page [index]: [setCurrentPage]. */
    fun goToPage(index: Int, save: Boolean) = setCurrentPage(index, save)

    /** Moves the reading position to page [index]; with [save] the position is stored at once. */
    fun setCurrentPage(index: Int, save: Boolean) {
        currentPageNumber = index
        if (save) {
            LibraryItemsTable.update(this)
        }
    }

    /**
     * Moves the reading position to the first page of the section named [name]; false when the
     * layout is not loaded or no page belongs to that section.
     */
    fun selectSection(name: String, save: Boolean): Boolean {
        val page = layout?.getPages(false)?.firstOrNull { it.section == name } ?: return false
        setCurrentPage(page.pageIndex, save)
        return true
    }

    /** The Wi-Fi-only prompt was answered for this item, so confirming it no longer starts a download. */
    @JvmField
    var wifiPromptShown: Boolean = false

    /** The item can be downloaded now: it is downloadable and the network in use is allowed for it. */
    fun isDownloadAllowed(): Boolean =
        isDownloadable() && (mobileDownloadAllowed || app.core.NetworkUtils.isAllowed())

    /** Reads the issue's layout again and keeps it as [layout]; null when it can't be read. */
    fun updateLayout(): IssueLayout? {
        layout = IssueLayout.load(this)
        if (layout != null) {
            documentInfo = DocumentInfo(language, layoutVersion)
        }
        return layout
    }

    /** The issue's document as the text view describes it: its language and the version of its smart (text) layout. */
    class DocumentInfo(@JvmField val language: String?, private val smartVersion: Int) {
        fun getSmartVersion(): Int = smartVersion
    }

    /** Set when the issue's layout is read or handed in ([updateLayout], [issueLayout]); null before. */
    @JvmField
    var documentInfo: DocumentInfo? = null

    fun getDocumentInfo(): DocumentInfo? = documentInfo

    /** Set while the reader hides the smart (text) flow of this issue; the text view then reports smart flow as disabled. */
    @JvmField
    var smartFlowHidden: Boolean = false

    /** The message id the item came with ([messageId]), which the text view sends as the issue's "mid". */
    fun getMid(): Long = messageId

    /**
     * The issue as the reader shows it ([item]), with [app.article.Issue.year] set as that class sets
     * it from an issue id: the id's first four characters.
     */
    fun getDateInfo(): app.article.Issue = item.also { info ->
        info.year = issueId?.takeIf { it.isNotEmpty() }?.substring(0, 4)
    }

    /** Options of the issue from the server's answer ("1" = on). */
    @JvmField var copyEnabled: Boolean = false
    @JvmField var bookmarksEnabled: Boolean = false
    @JvmField var commentsEnabled: Boolean = false
    @JvmField var downloadEnabled: Boolean = false
    @JvmField var listeningEnabled: Boolean = false
    @JvmField var printingEnabled: Boolean = false
    @JvmField var radioEnabled: Boolean = false
    @JvmField var searchEnabled: Boolean = false
    @JvmField var sharingEnabled: Boolean = false
    @JvmField var smartFlowEnabled: Boolean = false
    @JvmField var translationEnabled: Boolean = false
    @JvmField var zoomEnabled: Boolean = false

    /** The issue's code, without whitespace. */
    @JvmField var code: String? = null

    /** Download order among the library items; a larger value goes first. */
    @JvmField var priority: Int = 0

    /** 0 when the pages are read in reverse order, else 1. */
    @JvmField var sortOrder: Int = 1

    /** The user paused the download. */
    @JvmField var paused: Boolean = false

    /** Downloaded even where the network rules would hold it back. */
    @JvmField var forceDownload: Boolean = false

    /** The item can be read aloud even without radio channels. */
    @JvmField
    var listeningSupported: Boolean = false

    /** Background colour of the pages (the title's colour). */
    val pageColor: Int
        get() = backgroundColor

    /** Where the issue's licence is fetched from. */
    val activationUrls: ArrayList<String>
        get() = licenseUrls

    /** Where a book's publication is downloaded from, as its licence names it. */
    val publicationUrls: ArrayList<String>
        get() = licenseUrls

    /** The downloaded archive of the issue. */
    val zipFile: File
        get() = getArchiveFile()

    fun getIssueId(): String = issueId ?: ""

    /** The issue id, as the reader and the search index name the issue. */
    fun getId(): String = getIssueId()

    fun getPageCount(): Int = pagesCount

    fun pageCount(): Int = pagesCount

    fun isRightToLeft(): Boolean = isRightToLeft

    override val isRadioSupported: Boolean get() = languageSupport == 1

    fun isSmartFlowUnsupported(): Boolean = smartFlowDisabled || !enableSmart

    /** The title this issue belongs to. */
    fun getNewspaper(): Newspaper = Newspaper().also {
        it.cid = cid
        it.title = title
        it.issueDate = issueDate
        it.rightToLeft = isRightToLeft
        it.type = com.evsanor.pressreader.android.core.catalog.Issue.PublicationType.valueOf(type.name)
    }

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun getKey(): Long = id

    /** The issue id, as the reader's caches are keyed by it. */
    fun getIssueKey(): String? = issueId

    /** The issue id, under the name the key helpers use ([keys.IssueKeys]). */
    var key: String?
        @JvmName("issueKey") get() = issueId
        @JvmName("setIssueKey") set(value) {
            issueId = value
        }

    override fun getItemId(): Long? = id

    override fun setProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    /** Same as [setProgress]. */
    fun setDownloadProgress(progress: Int, notify: Boolean) = setProgress(progress, notify)

    /** Tells the library screens that the item's download state changed. */
    fun notifyStateChanged() {
        progressListener?.onProgress(progress)
    }

    /** Stores the item's current values. */
    fun save() = persist()

        fun setProgress(progress: Int, notify: Boolean) {
        this.progress = progress
        if (notify) {
            progressListener?.onProgress(progress)
        }
    }

    /** Fills the values a new row needs before it is inserted. */
    fun prepareForInsert() {
        if (downloadDate == null) {
            downloadDate = Date()
        }
        if (rawExpungeVersion().isNullOrEmpty()) {
            (this as mylibrary.LibraryItemFields).expungeVersion = "0"
        }
    }

    /** Called once the row is stored: the item is live again. */
    fun onSaved() {
        isDeleted = false
        isReported = false
    }

    override val isDownloading: Boolean
        get() = downloading

    /** True when the item's service is restricted: such items are only downloaded when forced. */
    override val isRestricted: Boolean
        get() = app.di4.PressReaderApp.getInstance().getServiceManager().findService(serviceName)?.isRestricted() == true

    override fun isDownloaded(): Boolean = (state.get() and STATE_DOWNLOADED) != 0

    fun isReady(): Boolean = isDownloaded()

    /** Whether the issue can be opened now: fully downloaded, or its page layout is already in. */
    fun isReadable(): Boolean = isDownloaded() || getLayoutFile().exists()

    /** The issue opens in the reader when it is still in the library and [isReadable]. */
    override fun isOpenable(): Boolean = !isDeleted && !isRemoved() && isReadable()

    override fun isDownloadable(): Boolean = !isRemoved() && !isDownloaded() && licenseUrls.isNotEmpty()

    fun isRemoved(): Boolean = (state.get() and STATE_REMOVED) != 0

    /** The server's list must be fetched again before this item is current. */
    @Volatile
    var refreshPending: Boolean = false

    /** The item's details (licence, layout) are still to be fetched. */
    @Volatile
    var metadataPending: Boolean = false

    /** The item's details are in: nothing pending and a licence (or the data itself) is held. */
    fun isLoaded(): Boolean = !refreshPending && !metadataPending && (licenseUrls.isNotEmpty() || isDownloaded())

    /** The last licence renewal or download failed ([markFailed]). */
    val isFailed: Boolean
        get() = renewError

    /** A download was started and left unfinished, and is not running now. */
    val isStopped: Boolean
        get() = !downloading && !isDownloaded() && progress in 1..99

    /** The item is held in the user's library on the server but not on this device. */
    fun isInCloud(): Boolean = id != 0L && !isRemoved() && !isDownloaded()

    /** The server offers the item's data for download. */
    fun isCloudAvailable(): Boolean = isDownloadable()

    /** Taken out of the active library by the server ([markRemoved]). */
    val isArchived: Boolean
        get() = isRemoved()

    /** Bytes of the item's files on this device. */
    val size: Long
        get() = getDataDir(false).walk().filter { it.isFile }.sumOf { it.length() }

    /** Only some of the issue's documents are downloaded ([partialDownloads]). */
    val isPartial: Boolean
        get() = partialDownloads.isNotEmpty()

    /** The issue's data is on this device. */
    override fun isLocal(): Boolean = isDownloaded()

    /** The issue is held on the server only ([isInCloud]). */
    override fun isRemote(): Boolean = isInCloud()

    fun isTimeLimited(): Boolean = expirationDate != null && !isAdvice

    /** The item's licence has run out: its expiration date is in the past. */
    val isExpired: Boolean
        get() = expirationDate?.let { it.time < System.currentTimeMillis() } ?: false

    /** Whether the issue's content is here: its archive, the zip its layout is read from ([zipFile]). */
    fun hasContent(): Boolean = zipFile.exists()

    override fun startDownload(autoStart: Boolean) {
        if (!autoStart) {
            manualDownload = true
        }
        downloading = true
        downloads.download(this)
    }

    override fun stopDownload() {
        downloading = false
        downloads.cancelDownload(getKey())
    }

    override fun cancelDownload() {
        manualDownload = false
        stopDownload()
    }

    fun cancel() {
        cancelDownload()
    }

    /** Resumes the download (as the user asked for it) when [active], else pauses it ([pauseDownload]). */
    override fun setActive(active: Boolean) {
        if (active) {
            paused = false
            startDownload()
        } else {
            pauseDownload()
        }
    }

    override fun finishDownload() {
        downloading = false
        setProgress(100, true)
        downloadListener?.onDownloadFinished(DOWNLOAD_FINISHED)
    }

    /** The licence could not be had: the download stops and the item shows the error. */
    override fun markFailed() {
        downloading = false
        renewError = true
        LibraryItemsTable.update(this)
        downloadListener?.onDownloadFinished(DOWNLOAD_FAILED)
    }

    fun markRemoved(removed: Boolean) {
        if (removed) {
            state.set(state.get() or STATE_REMOVED)
        } else {
            state.set(state.get() and STATE_REMOVED.inv())
        }
        LibraryItemsTable.update(this)
    }

    /** Removes the item from the library: its row, its stats and its files. */
    open fun delete() {
        if (isDownloading) {
            cancelDownload()
        }
        isDeleted = true
        LibraryItemsTable.delete(this)
        IssueStatsTable.delete(getIssueId())
        clearLocalData()
    }

    /** Deletes the item's files. */
    fun clearLocalData() {
        deleteTree(getDataDir(false))
    }

    /** Deletes the item's files, as [clearLocalData]. */
    fun deleteFiles() {
        clearLocalData()
    }

    /** Forgets the download state: the item counts as not downloaded and no download runs. */
    fun resetState() {
        downloading = false
        state.set(0)
    }

    /** Removes the stored pages of the item. */
    fun clearPages() {
        app.database.pages.PagesTable.deleteByLibraryItem(this)
    }

    fun getStoragePath(): File = getDataDir(false)

    fun getRootDir(create: Boolean): File = baseDir ?: StorageUtils.getDataDir(create)

    /** The folder the issue's downloaded files are kept in. */
    fun localDirectory(create: Boolean): File? = getDataDir(create)

    /** Kept out of the library's automatic cleanup (locked by the user). */
    val isProtected: Boolean
        get() = preventCleanup

    fun getDataDir(create: Boolean): File {
        val dir = File(getRootDir(create), "issues/" + folderName())
        if (create) {
            dir.mkdirs()
        }
        return dir
    }

    fun getContentDirectory(create: Boolean): File {
        val dir = File(getDataDir(create), "content")
        if (create) {
            dir.mkdirs()
        }
        return dir
    }

    override fun getDataFile(create: Boolean): File = File(getDataDir(create), folderName() + ".pdn")

    fun getDataFile(): File = getDataFile(false)

    fun getArchiveFile(): File = getDataFile(true)

    fun getContentFile(): File = File(getDataDir(true), "content.zip")

    fun getContentFile(create: Boolean): File = File(getDataDir(create), "content.zip")

    fun getBitmapFile(): File = File(getDataDir(true), "cover")

    fun getLandscapeMastheadFile(): File = File(getDataDir(false), "masthead_landscape")

    fun getPortraitMastheadFile(): File = File(getDataDir(false), "masthead_portrait")

    /** The masthead logo drawn in white, for dark (night) backgrounds. */
    val lightCoverFile: File
        get() = File(getDataDir(false), "masthead_white")

    /** The masthead logo in colour, for light (day) backgrounds. */
    val darkCoverFile: File
        get() = File(getDataDir(false), "masthead_color")

    /** Same as [lightCoverFile]. */
    fun getWhiteImageFile(): File = lightCoverFile

    /** Same as [darkCoverFile]. */
    fun getColorImageFile(): File = darkCoverFile

        fun getTextFile(): File = File(getDataDir(true), "text")

    /** Page ranges of the issue that can be downloaded on their own, from the activation answer. */
    @Volatile
    var partialDownloads: List<pdf.DocumentKey> = emptyList()

    /** Thumbnail urls by width from the activation answer; "{width}" stands for the width wanted. */
    val widthThumbnailUrls = ArrayList<String>()

    /** The activation answer's status code; 0 is success. */
    var activationStatus: Int = 0

    /** The cover thumbnail url for [width] pixels, or "" when the activation gave none. */
    fun getWidgetUrl(width: Int): String {
        val url = synchronized(widthThumbnailUrls) { widthThumbnailUrls.firstOrNull() } ?: return ""
        return url.replace("{width}", width.toString())
    }

    /** The cover image shown by the library widget. */
    fun getWidgetFile(): File = File(getDataDir(true), "widget")

    /** The title's thumbnail, fetched from the service's thumbnail urls. */
    fun getThumbnailFile(): File = File(getDataDir(true), "thumbnail")

    /**
     * The cached image [name] of page [pageIndex] at [height] pixels, under the "[name]s" folder:
     * with [complete] the final one (drawn from the PDF), else the interim one drawn before the
     * page's PDF was at hand.
     */
    fun getThumbnailFile(name: String, complete: Boolean, pageIndex: Int, height: Int): File =
        File(File(getDataDir(true), name + "s"), if (complete) "${pageIndex}_$height" else "${pageIndex}_${height}_interim")

    /** Adds the downloaded text of the issue's articles to the full-text search index. */
    fun loadText() {
        app.di4.PressReaderApp.getInstance().getSearchDatabase().indexIssue(this)
    }

    /** Whether the first page has been drawn for the cover. */
    fun isRendered(): Boolean = File(resolvePath("/pdfcache/1")).exists()

    /** True when the issue's PDF file is on disk. */
    fun hasPdf(): Boolean = getArchiveFile().exists()

    /**
     * Whether the issue comes with its archive (the PDF file, [getArchiveFile], whose layout.xml lays
     * out its articles), as its activation answer says; the download fetches it only then.
     */
    @JvmField
    var hasPdf: Boolean = false

    /** True once the reader has moved past the first page, as the stored reading position shows. */
    fun isRead(): Boolean = currentPageNumber > 0

    /** A path inside the issue's folder. */
    fun resolvePath(path: String): String = File(getDataDir(true), path.trimStart('/')).path

    /** Where the issue's page images are kept, one folder per page; the key of [images.ImageCache]. */
    fun getImageKey(): String = resolvePath("/pdfcache")

    /** Stores the item's current values. */
    fun persist() {
        LibraryItemsTable.update(this)
    }

    open fun getLayoutFile(): File = File(getDataDir(false), "layout")

    open fun getPagesFile(): File = File(getDataDir(false), "pages")

    open fun getPdnFile(): File = getDataFile(false)

    /** Loads the issue's layout off the main thread. */
    open fun loadAsync(layoutOnly: Boolean): v_2<IssueLayout> =
        p_2(Callable { IssueLayout.load(this) ?: throw IOException("No layout for $issueId") }).p(fu.a_2.b)

    private fun folderName(): String = issueFolder ?: getIssueId()

    override fun toString(): String = "Issue($id, $issueId)"

    companion object {
        const val ISSUE_KEY_LENGTH = 12

        /** The issue's data is downloaded. */
        const val STATE_DOWNLOADED = 0x1

        /** The server took the issue out of the library. */
        const val STATE_REMOVED = 0x10000

        /** [DownloadListener] status: the download completed. */
        const val DOWNLOAD_FINISHED = 0

        /** [DownloadListener] status: the download failed. */
        const val DOWNLOAD_FAILED = 1

        private val ISSUE_DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)

        /** The downloads of all library items. */
        @JvmField
        val downloads = app.download.DownloadManager()

        private fun deleteTree(file: File) {
            if (file.isDirectory) {
                file.listFiles()?.forEach { deleteTree(it) }
            }
            file.delete()
        }
    }
}
