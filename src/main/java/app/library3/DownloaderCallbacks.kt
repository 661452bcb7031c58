package app.library3

import app.core.DownloadManager
import app.download.DownloadJob
import ep.odyssey.PdfDocument
import io.reactivex.Single
import io.reactivex.SingleSource
import logging.Logger
import pdf.FeedViewListener
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.zip.ZipFile

// Callbacks of MyLibraryItemDownloader: job progress and results, archive
// loading and rendering of the cover page.

/**
 * Records the outcome of one task: on success its bit is set and stored and its completion step
 * runs; once no mandatory task is left the issue is downloaded. A failed mandatory task fails the
 * issue; a failed optional one is dropped.
 */
internal fun completeTask(task: MyLibraryItemDownloader.DownloadTask, success: Boolean) {
    val owner = task.owner
    val issue = owner.issueRef
    task.currentJob.set(null)
    if (success) {
        task.finished = true
        task.failed = false
        do {
            val current = issue.state.get()
        } while (!issue.state.compareAndSet(current, current or task.flag))
        issue.persist()
        try {
            task.onCompleted()
        } catch (e: Throwable) {
            Logger.error(e)
        }
        owner.removeTask(task)
        val mandatoryLeft = owner.tasksSnapshot.any { it.mandatory && !it.finished }
        if (!mandatoryLeft) {
            do {
                val current = issue.state.get()
            } while (!issue.state.compareAndSet(current, current or Issue.STATE_DOWNLOADED))
            issue.persist()
            issue.finishDownload()
        } else {
            issue.setProgress(owner.calculateProgress(), true)
        }
    } else {
        task.failed = true
        if (task.mandatory) {
            owner.cancelAll()
            issue.markFailed()
        } else {
            owner.removeTask(task)
        }
    }
}

/** Ends the archive step for the tasks that had no url: done when [loaded], else failed. */
fun finishArchiveLoad(owner: MyLibraryItemDownloader, loaded: Boolean) {
    for (task in owner.tasksSnapshot) {
        if (!task.finished && task.urls.isEmpty() && task.currentJob.get() != null) {
            completeTask(task, loaded)
        }
    }
}

/** Thumbnail urls of the title arrived (kind 0): the thumbnail is downloaded unless a job runs. */
class LayoutSuccessHandler(private val kind: Int, private val owner: MyLibraryItemDownloader) : (List<String>) -> Unit {
    override fun invoke(urls: List<String>) {
        if (urls.isEmpty()) return
        val job = DownloadJob(10, urls, owner.issueRef.getThumbnailFile(), owner.issueRef)
        job.resultListener.set(ThumbnailDownloadListener(owner))
        if (owner.thumbnailTask.compareAndSet(null, job)) {
            owner.downloadManager.enqueue(job)
        }
    }
}

/** The thumbnail urls could not be had (kind 0): logged; a later loadLayout tries again. */
class LayoutErrorHandler(private val kind: Int, private val owner: MyLibraryItemDownloader) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error)
    }
}

/** End of the widget image job: the slot is freed; a failed job is queued again unless cancelled. */
class WidgetCallback(private val owner: MyLibraryItemDownloader) : DownloadJob.DownloadListener {
    override fun onFinished(file: File, success: Boolean) {
        if (success) {
            owner.widgetTask.set(null)
        } else {
            val job = owner.widgetTask.get()
            if (job != null && !job.cancelled.get()) owner.downloadManager.enqueue(job)
        }
    }
}

/**
 * Bytes of a task's job, which the issue's progress counts with the lengths of its finished files;
 * the issue's progress is recomputed from all tasks. A length the answer doesn't give leaves the
 * task unsized, so the tasks' weights count.
 */
class ProgressCallback(private val task: MyLibraryItemDownloader.DownloadTask) : DownloadJob.ProgressListener {
    override fun onProgress(loadedBytes: Long, totalBytes: Long) {
        task.totalBytes = totalBytes.coerceAtLeast(0)
        task.loadedBytes = loadedBytes
        task.owner.issueRef.setProgress(task.owner.calculateProgress(), true)
    }
}

/** Outcome of a task's job. */
class FailureCallback(private val task: MyLibraryItemDownloader.DownloadTask) : DownloadJob.DownloadListener {
    override fun onFinished(file: File, success: Boolean) {
        completeTask(task, success)
    }
}

/**
 * Takes the files of the tasks that have no url from the issue's downloaded archive (a zip whose
 * entries are named like the files). Gives false when the archive is missing or lacks one of them.
 */
class LoadArchiveSource(private val owner: MyLibraryItemDownloader) : Callable<SingleSource<Boolean>> {
    override fun call(): SingleSource<Boolean> {
        val archive = owner.issueRef.getArchiveFile()
        if (!archive.exists() || archive.length() == 0L) return Single.just(false)
        val tasks = owner.tasksSnapshot.filter { !it.finished && it.urls.isEmpty() && it !== owner.archiveTask }
        return try {
            ZipFile(archive).use { zip ->
                var all = true
                for (task in tasks) {
                    val target = task.targetFile()
                    val entry = zip.getEntry(target.name)
                    if (entry == null) {
                        all = false
                        continue
                    }
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(target).use { output -> input.copyTo(output) }
                    }
                }
                Single.just(all)
            }
        } catch (e: Exception) {
            Logger.error(e)
            Single.just(false)
        }
    }
}

private fun renderCover(owner: MyLibraryItemDownloader) {
    val file = owner.issueRef.getArchiveFile()
    if (!file.exists() || !PdfDocument.isPDFSupported()) return
    val documents = FeedViewListener()
    try {
        PdfDocument(file).use { document ->
            documents.document = document
            MyLibraryItemDownloader.renderPage(owner, 1.0f, documents)
        }
    } catch (e: Throwable) {
        Logger.error(e)
    }
}

/** Draws the first page for the cover once the issue's text is in; frees the render slot after. */
class RenderTaskBase(private val owner: MyLibraryItemDownloader) : DownloadManager.BaseTask() {
    override fun run() {
        try {
            if (!cancelled) renderCover(owner)
        } finally {
            owner.renderTask.compareAndSet(this, null)
        }
    }
}

/**
 * Runs after the archive arrived: tasks that were waiting for it take their files from it, the
 * issue's text, when it came first, is indexed again with the articles the archive lays out, and
 * the cover page is drawn if it is not yet.
 */
class ArchiveCompletion(private val owner: MyLibraryItemDownloader) : DownloadManager.BaseTask() {
    override fun run() {
        for (task in owner.tasksSnapshot) {
            if (!task.finished && task.urls.isEmpty() && task.currentJob.get() != null) {
                task.schedule()
            }
        }
        val issue = owner.issueRef
        if ((issue.state.get() and owner.textTask.flag) != 0) {
            app.di4.PressReaderApp.getInstance().getSearchDatabase().deleteIssueIndex(issue)
            issue.loadText()
        }
        if (!owner.issueRef.isRendered()) renderCover(owner)
    }
}
