/*
 * Drives the download of one library issue. start runs activate on a worker pool. activate
 * requests an activation response from a randomly chosen URL, passes each element's text to SAX
 * listeners bound to this downloader, and then saves the issue. Each DownloadTask owns a target
 * file, a state bit and a single job slot in an AtomicReference, so concurrent starts queue at
 * most one job per task. Tasks without URLs load from the archive source instead.
 * calculateProgress combines the listed tasks' bytes or weights into a percentage, and cancelAll
 * or removeTask cancel and dequeue their jobs.
 */
package app.library3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.sax.RootElement
import android.text.TextUtils
import async.DeferredTask
import async.ObservableTask
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.layout.expunges.ExpungeParser
import app.core.BooleanFlag
import app.core.DownloadManager
import app.core.NetworkUtils
import app.startup.AppConfiguration
import app.di4.PressReaderApp
import db.AutonomousDatabase
import app.download.DownloadJob
import ep.odyssey.PdfDocument
import errors.LoggingErrorHandler
import events.EventBus
import functions.Callbacks
import handlers.ResultHandler
import app.article.IssueLayout
import logging.Logger
import database.ExpungeIndexMigration
import net.LayoutRepository
import app.catalog.loaders.XmlRequest
import notifications.NotificationEvent
import observers.ErrorConsumerObserver
import app.editions.xml.EntryList
import app.editions.xml.PageDbWriter
import app.editions.xml.PageParser
import app.analytics5.ConfigTextListener
import app.analytics5.ThresholdListener
import pdf.DocumentKey
import pdf.FeedViewListener
import schedulers.WorkerPools
import service.ServiceProvider
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

/**
 * Owns the issue being downloaded and the download manager that runs its jobs; the inner tasks and
 * the companion renderer read the issue through issueRef.
 */
open class MyLibraryItemDownloader : SmallArticleViewHolder {
    /** The downloaded issue: [libraryItem]. */
    var issueRef: Issue
        get() = libraryItem
        set(value) {
            libraryItem = value
        }
    /**
     * Holds at most one widget image job; createWidgetTask sets it and cancelAll clears it.
     */
    val widgetTask = AtomicReference<DownloadJob>()
    @JvmField val contentTask = ContentTask()
    @JvmField val bitmapTask = BitmapTask()
    @JvmField val layoutTask = LayoutTask()
    @JvmField val indexTask = IndexTask()
    @JvmField val textTask = TextTask()
    @JvmField val archiveTask = ArchiveTask()
    @JvmField val activationTask = AtomicReference<DownloadJob>()
    /**
     * A non-null job here makes loadLayout return without loading.
     */
    @JvmField val thumbnailTask = AtomicReference<DownloadJob>()
    /**
     * Holds the page render job queued by TextTask.onCompleted; cancelAll cancels and clears it.
     */
    val renderTask = AtomicReference<DownloadManager.BaseTask>()
    @JvmField val downloadManager: DownloadManager
    /**
     * Tasks counted for progress and cancellation; every access locks the list itself, as
     * tasksSnapshot and removeTask do.
     */
    @JvmField val tasks = ArrayList<DownloadTask>(5)
    val config: AppConfiguration = PressReaderApp.getInstance().appConfiguration
    val repository = PressReaderApp.getInstance().readerRepository.get()

    /**
     * The copy is taken under the tasks lock, so callers can iterate while other threads remove
     * tasks.
     */
    val tasksSnapshot: ArrayList<DownloadTask>
        get() {
            synchronized(tasks) {
                return ArrayList(tasks)
            }
        }

    /** The downloaded issue; a task kept for an item takes the newest copy of it. */
    @JvmField var libraryItem: Issue

    constructor(issue: Issue, downloadManager: DownloadManager) {
        libraryItem = issue
        this.downloadManager = downloadManager
    }

    /**
     * Synchronized on the downloader, so two activations of the same item never parse at once.
     * Returns true after a parse and save; returns false when offline with no text URLs, when
     * there are no activation URLs, or when the request throws.
     */
    @Synchronized
    fun activate(): Boolean {
        // A non-empty text URL list short-circuits to true without any request; otherwise an
        // offline device or an issue with no activation URLs gives false.
        if (!NetworkUtils.isConnected() || issueRef.activationUrls.isEmpty() || !textTask.urls.isEmpty()) {
            return !textTask.urls.isEmpty()
        }

        val active = BooleanFlag<Any>()
        // One activation URL is picked at random; with three URLs the index is 0, 1 or 2.
        var url = issueRef.activationUrls[Random().nextInt(issueRef.activationUrls.size)] as String
        // The listeners below are only registered here; none of them runs until XmlRequest.parse
        // streams the response through xml.contentHandler.
        val xml = RootElement("http://tempuri.org/", "ActivationResponse")
        xml.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(CertificateListener(this))
        xml.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(IssueListener(this))
        xml.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(ConfigTextListener(1, this))
        xml.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(ExpirationDateListener(this, active))
        xml.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(ExpirationTimeListener(this, active))
        // These holders only collect values during the parse and are read after it, at the
        // screenshot and expunge steps.
        val puzzleValue = BooleanFlag<Any>()
        val qualityValue = BooleanFlag<Any>()
        xml.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel").setEndTextElementListener(ThresholdListener(1, puzzleValue))
        xml.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS").setEndTextElementListener(
                EnableTtsListener(this))
        xml.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot").setEndTextElementListener(
                IntHolderListener(qualityValue))
        xml.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(LayoutVersionListener(this))
        val expungeVersion = BooleanFlag<Any>()
        xml.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(ExpungeVersionListener(expungeVersion))
        xml.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(ExpungeIdListener(expungeVersion))
        xml.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft").setEndTextElementListener(RightToLeftListener(this))
        xml.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(DownloadUrlListener(this))
        xml.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(WordIndexUrlListener(this))
        xml.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(SmartLayoutUrlListener(this))
        // The second smart layout URL list is handled only when the feature flag is on; otherwise
        // those elements are ignored.
        if (config.features.smartLayout2Enabled) {
            xml.getChild("http://tempuri.org/", "SmartLayoutUrls2").getChild("http://tempuri.org/", "Url").setEndTextElementListener(LayoutUrlListener(this))
        }
        xml.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url").setEndTextElementListener(ThumbnailWidthListener(0, this))
        xml.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url").setEndTextElementListener(ThumbnailHeightListener(this))
        xml.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(ZoomUrlListener(this))
        xml.getChild("http://tempuri.org/", "ArchiveUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(ArchiveUrlListener(this))
        xml.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(StatusCodeListener(this))
        // PartialRangeStartListener receives this list as page ranges start; after the parse the
        // list becomes issueRef.partialDownloads.
        val docKeys = ArrayList<DocumentKey>()
        val allowPartials = BooleanFlag<Any>()
        xml.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange").setStartElementListener(PartialRangeStartListener(allowPartials, docKeys))
        xml.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange").getChild("http://tempuri.org/", "Url").setEndTextElementListener(
                PartialRangeUrlListener(allowPartials))
        var pageList: EntryList? = null
        // Pages are parsed only while state bit 0x40 is clear. The save step sets that bit once a
        // non-empty page list was read, so page records are written once per issue.
        if ((issueRef.state.get() and 0x40) == 0) {
            val pagesElement = xml.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages")
            val layout = IssueLayout(issueRef)
            val pages = EntryList()
            pagesElement.setEndElementListener(PageDbWriter(pages))
            pagesElement.getChild("http://tempuri.org/", "Page").setStartElementListener(PageParser(pages, layout))
            pageList = pages
        }
        // Stored expunge records for the issue are deleted before the parser for the Expunges
        // element is created, ahead of the request.
        ExpungeIndexMigration.deleteExpunged(issueRef)
        ExpungeParser(issueRef, xml.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"))

        try {
            // Runs synchronously on the calling thread, and every listener above fires during this
            // call.
            XmlRequest.parse(url, xml.contentHandler)
        } catch (e: AssertionError) {
            // AssertionError is an Error, not an Exception, so it needs its own catch. Both paths
            // log the failure and return false before the issue is written to the database.
            Logger.error(e)
            return false
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }


        // The list is replaced even when the response had no ranges, which leaves an empty list.
        synchronized(issueRef) {
            issueRef.partialDownloads = docKeys
        }
        // A screenshot limit from the response overrides the protection level.
        if (qualityValue.value != null) {
            // For example, MaxNumberOfScreenshot 0 gives protection 1 and any other number gives
            // 0. The protection level is used only when no limit arrived.
            issueRef.screenshotProtection = if ((qualityValue.value as Int) == 0) 1 else 0
        } else if (puzzleValue.value != null) {
            issueRef.screenshotProtection = puzzleValue.value as Int
        }
        // The ExpungeVersion and ExpungeID listeners share this holder; whatever it holds after
        // the parse, or null, becomes the expunge key.
        issueRef.expungeKey = expungeVersion.value as String?
        issueRef.activationDate = Date()

        AutonomousDatabase.update(issueRef)
        // Only a non-empty page list sets bit 0x40. An empty Pages element leaves the bit clear,
        // so the next activation parses pages again.
        if (pageList != null) {
            val pages = pageList.entries
            if (pages != null) {
                if (pages.size > 0) {
                    // The compare-and-set loop adds bit 0x40 without losing bits that other
                    // threads set between the read and the write.
                    do {
                        val current = issueRef.state.get()
                    } while (!issueRef.state.compareAndSet(current, current or 0x40))
                    issueRef.persist()
                }
            }
        }

        // Notification failures are logged and reported but do not fail the activation.
        try {
            EventBus.instance.post(NotificationEvent(issueRef, -1, null))
        } catch (e: Throwable) {
            Logger.error(e)
            PressReaderApp.getInstance().pushService.onError(e)
        }

        AutonomousDatabase.refresh(issueRef)
        return true
    }

    /**
     * Returns 0 to 100 for the tasks listed at the moment of the snapshot.
     */
    fun calculateProgress(): Int {
        val list = tasksSnapshot
        // Byte counts are used only when every task knows its size; otherwise the task weights are.
        var allSized = true
        for (task in list) {
            // A task counts as sized when its state bit is set, so its file length is known, or
            // when a total byte count was recorded.
            val sized = (task.owner.issueRef.state.get() and task.flag) != 0 || task.totalBytes != 0L
            allSized = allSized and sized
        }
        var total = 0L
        var loaded = 0L
        // Example: a finished layout task (weight 60) and a content task of unknown size (weight
        // 34) make allSized false. loaded is 60 and total is 94, so progress is 60 * 100 / 94 =
        // 63.8, truncated to 63.
        for (task in list) {
            loaded += if (allSized) {
                // Finished tasks count their file's length on disk; unfinished ones count the
                // bytes recorded so far.
                if ((task.owner.issueRef.state.get() and task.flag) != 0) task.targetFile().length() else task.loadedBytes
            } else {
                // Finished tasks count their full weight, and partly loaded ones count their
                // weight times the loaded fraction. For example, weight 34 with 50 of 200 bytes
                // gives 8 after integer division.
                if ((task.owner.issueRef.state.get() and task.flag) != 0) task.weight
                else if (task.totalBytes != 0L) task.weight * task.loadedBytes / task.totalBytes else 0L
            }
            total += if (allSized) {
                if ((task.owner.issueRef.state.get() and task.flag) != 0) task.targetFile().length() else task.totalBytes
            } else {
                task.weight
            }
        }
        // An empty task list, or all sizes and weights being zero, gives 0 and avoids dividing by
        // zero.
        if (total == 0L) {
            return 0
        }
        // loaded is capped at total, so bytes beyond the expected size never push the result past
        // 100.
        return ((if (loaded > total) total else loaded) * 100L * 1.0f / total).toInt()
    }

    /** Deletes the issue's rendered page images, so they are drawn again. */
    fun deleteCache() {
        File(issueRef.getImageKey()).deleteRecursively()
    }

    fun getState(): Int {
        return issueRef.state.get()
    }

    fun resetArchive() {
        val state = issueRef.state
        // 0x209 is 0x200 | 0x8 | 0x1. This clears the IndexTask and ArchiveTask bits together with
        // bit 0x1, then deletes those two tasks' files and updates the library entry.
        state.set(state.get() and 0x209.inv())
        val file = issueRef.getArchiveFile()
        if (file.exists()) {
            file.delete()
        }
        val index = File(issueRef.getDataDir(true), "index")
        if (index.exists()) {
            index.delete()
        }
        PressReaderApp.getInstance().myLibrary.update(issueRef)
    }

    open fun start() {
        val es = "start $issueRef"
        val tree = Logger.tree
        tree.tag("MyLibraryItemDownloader")
        tree.debug(es)
        // `activate` blocks on the network parse, so it runs on `WorkerPools.work`. Its result
        // goes to `LinkSuccessHandler` (kind 0).
        val callable = Callable { activate() }
        ObservableTask(callable)
                .runOn(WorkerPools.work)
                .subscribe(ErrorConsumerObserver(LinkSuccessHandler(0, this), LoggingErrorHandler()))
    }

    fun loadLayout() {
        // A held thumbnail job stops the load. Otherwise the layout for issueRef.cid is fetched,
        // and its result is delivered on the delivery pool to the success or error handler.
        if (thumbnailTask.get() != null)
            return
        LayoutRepository.load(ServiceProvider.current(), issueRef.cid).deliverOn(WorkerPools.delivery).subscribe(ErrorConsumerObserver(
                LayoutSuccessHandler(0, this), LayoutErrorHandler(0, this)))
    }

    fun createWidgetTask() {
        if (widgetTask.get() != null)
            return

        // The widget width dimension selects the URL; an empty result means there is nothing to
        // fetch, and no job is made.
        val size = issueRef.getWidgetUrl(PressReaderApp.getInstance().context.resources.getDimensionPixelSize(R.dimen.widget_mylibrary_width))
        if (TextUtils.isEmpty(size))
            return

        val widgetUrls = ArrayList<String>()
        widgetUrls.add(size)
        // The job has priority 10, writes to the issue's widget file, and reports its result to
        // WidgetCallback.
        val job = DownloadJob(10, widgetUrls, issueRef.getWidgetFile(), issueRef)
        job.resultListener.set(WidgetCallback(this))

        // Only the thread that installs its job queues it. A thread that finds another job already
        // stored returns, so the widget is queued once.
        while (!widgetTask.compareAndSet(null, job)) {
            if (widgetTask.get() != null)
                return
        }

        downloadManager.enqueue(job)
    }

    fun cancelAll() {
        // getAndSet(null) hands each job to exactly one caller, so a job is cancelled and dequeued
        // once even if cancelAll and removeTask race.
        run {
            val job = widgetTask.getAndSet(null)
            if (job != null) {
                job.cancel()
                downloadManager.queue.remove(job)
            }
        }

        // This iterates a snapshot, so the tasks stay in the list and only their jobs are dropped;
        // a later start can queue new jobs.
        for (task in tasksSnapshot) {
            val manager = task.owner.downloadManager
            val job = task.currentJob.getAndSet(null)
            if (job != null) {
                job.cancel()
                manager.queue.remove(job)
            }
        }

        val task = renderTask.getAndSet(null)
        task?.cancel()
    }

    /**
     * Unlike cancelAll, this also takes the task out of tasks, so it no longer counts toward
     * progress. A null task is ignored.
     */
    fun removeTask(task: DownloadTask?) {
        if (task != null) {
            val manager = task.owner.downloadManager
            val job = task.currentJob.getAndSet(null)
            if (job != null) {
                job.cancel()
                manager.queue.remove(job)
            }
            synchronized(tasks) {
                tasks.remove(task)
            }
        }
    }

    /**
     * flag is this task's bit in the issue state, priority goes to its DownloadJob, and weight is
     * its share of progress when sizes are unknown.
     */
    abstract inner class DownloadTask(val flag: Int, val mandatory: Boolean, val priority: Int, initialWeight: Int) {
        /**
         * An empty list makes start and schedule load the archive source instead of downloading.
         */
        val urls = ArrayList<String>(6)
        /** The same list as [urls]. */
        @JvmField val items: ArrayList<String> = urls
        /**
         * Holds the one job for this task; cancelAll and removeTask clear it.
         */
        val currentJob = AtomicReference<DownloadJob>()
        var started = false
        var finished = false
        var failed = false
        @Volatile
        var loadedBytes: Long = 0
        /**
         * Read by calculateProgress, possibly on a different thread from the writer; a value of 0
         * means the size is unknown.
         */
        @Volatile
        var totalBytes: Long = 0
        @Volatile
        var weight: Long = 0

        val owner: MyLibraryItemDownloader
            get() = this@MyLibraryItemDownloader

        init {
            weight = initialWeight.toLong()
        }

        abstract fun targetFile(): File

        /**
         * While a job is held, this does nothing. The compare-and-set loop lets one caller install
         * and queue the job, and the others return.
         */
        fun start() {
            if (currentJob.get() != null) {
                return
            }

            val job = DownloadJob(priority, urls, targetFile(), issueRef)
            job.progressListener.set(ProgressCallback(this))
            job.resultListener.set(FailureCallback(this))

            while (!currentJob.compareAndSet(null, job)) {
                if (currentJob.get() != null) {
                    return
                }
            }

            // With no URLs, schedule takes the archive source path instead of queuing an empty
            // download.
            if (urls.isEmpty()) {
                schedule()
            } else {
                downloadManager.enqueue(job)
            }
        }

        /**
         * Needs a job installed by start and returns otherwise. With URLs, it copies the current
         * list into the job and queues the job again.
         */
        fun schedule() {
            val job = currentJob.get() ?: return

            if (urls.isEmpty()) {
                // LoadArchiveSource runs on the work pool, and its result reaches ResultHandler on
                // the delivery pool.
                DeferredTask(LoadArchiveSource(this@MyLibraryItemDownloader))
                        .runOn(WorkerPools.work)
                        .deliverOn(WorkerPools.delivery)
                        .subscribe(ErrorConsumerObserver(ResultHandler(2, this@MyLibraryItemDownloader), Callbacks.missingErrorHandler))

            } else {
                job.urls = urls
                downloadManager.enqueue(job)
            }
        }

        open fun onCompleted() {}
    }

    /**
     * The six task weights add up to 160 (34 + 2 + 60 + 3 + 60 + 1). When all six are listed and
     * sizes are unknown, a finished content task alone shows 34 * 100 / 160 = 21%.
     */
    inner class ContentTask : DownloadTask(16, true, 5, 34) {
        override fun targetFile(): File {
            return issueRef.getContentFile()
        }
    }

    inner class BitmapTask : DownloadTask(2048, true, 5, 2) {
        override fun targetFile(): File {
            return issueRef.getBitmapFile()
        }
    }

    /**
     * Layout shares the largest weight, 60, with TextTask and uses priority 1.
     */
    inner class LayoutTask : DownloadTask(32, true, 1, 60) {
        override fun targetFile(): File {
            return issueRef.getLayoutFile()
        }
    }

    inner class IndexTask : DownloadTask(512, true, 5, 3) {
        override fun targetFile(): File {
            return File(issueRef.getDataDir(true), "index")
        }
    }

    /**
     * The only task built with mandatory set to false.
     */
    inner class TextTask : DownloadTask(128, false, 1, 60) {
        override fun targetFile(): File {
            return issueRef.getTextFile()
        }

        /**
         * Loads the text, then queues one background render if the issue is not rendered yet.
         */
        override fun onCompleted() {
            issueRef.loadText()
            if (!issueRef.isRendered()) {
                if (renderTask.get() == null) {
                    val task = RenderTaskBase(this@MyLibraryItemDownloader)
                    // The loop retries while the slot is still empty. If another thread installs
                    // its render task first, the loop ends without queuing a second one.
                    do {
                        if (renderTask.compareAndSet(null, task)) {
                            DownloadManager.background.enqueue(task)
                            return
                        }
                    } while (renderTask.get() == null)
                }
            }
        }
    }

    inner class ArchiveTask : DownloadTask(8, true, 10, 1) {
        override fun targetFile(): File {
            return issueRef.getArchiveFile()
        }

        override fun onCompleted() {
            // Bit 0x400 is set and persisted before ArchiveCompletion is queued on the background
            // queue.
            issueRef.state.set(getState() or 0x400)
            issueRef.persist()
            DownloadManager.background.enqueue(ArchiveCompletion(this@MyLibraryItemDownloader))
        }
    }

    companion object {

        /**
         * Renders page 1 of the listener's document at the given scale into a PNG cache file. Does
         * nothing if the document is missing or a non-empty file already exists.
         */
        fun renderPage(item: MyLibraryItemDownloader,
                       factor: Float,
                       listener: FeedViewListener) {
            val doc: PdfDocument? = listener.getDocument(1)
            if (doc != null) {
                val file = File(item.issueRef.resolvePath("/pdfcache/1"),
                        String.format(Locale.US, "page-%.0f", factor * 100))
                if (!file.exists() || file.length() <= 0) {
                    // Example: a 600 by 800 page at factor 0.5 gives a 300 by 400 bitmap, with
                    // fractions truncated.
                    val width = (doc.getWidth(1) * factor).toInt()
                    val pageHeight = doc.getHeight(1)
                    try {
                        val bitmap = Bitmap.createBitmap(width, (pageHeight * factor).toInt(), Bitmap.Config.ARGB_8888)
                        Canvas(bitmap).drawColor(Color.WHITE)

                        var backgroundColor = item.issueRef.pageColor
                        // A non-positive page color falls back to white; a positive one is offset
                        // before it is passed to the renderer.
                        backgroundColor = if (backgroundColor > 0) backgroundColor - 0x1000000 else Color.WHITE

                        // The PNG is written only when rendering reports success.
                        if (doc.renderPageToBitmapWithBackground(bitmap, 1, factor, factor, backgroundColor)) {
                            try {
                                file.parentFile.mkdirs()
                                FileOutputStream(file).use { out ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                }
                            } catch (e: Throwable) {
                                Logger.error(e)
                            } finally {
                                bitmap.recycle()
                            }
                        }

                    } catch (e: Throwable) {
                        // Catching Throwable also covers an OutOfMemoryError from createBitmap, so
                        // a page too large to render is logged instead of crashing.
                        Logger.error(e)
                    }

                }
            }
        }
    }
}
