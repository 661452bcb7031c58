package com.evsanor.pressreader.android.core.ixnotor.manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di4.PressReaderApp
import app.download.DownloadManager
import app.download.IssueNotifier
import app.library3.Issue
import app.download.sync.DownloadTask

/**
 * The periodic auto-delivery work: syncs the library of the current service with the server in
 * auto mode (new issues arrive through the server's messages), and downloads each new issue
 * through its [DownloadTask], whose [app.download.sync.DownloadCallback] tells the library once it
 * is in. Without a current service there is nothing to sync; a failed sync is retried by the work
 * manager.
 */
class DQSyncWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : Worker(context, workerParameters) {

    /** The download progress notification of the downloads this work starts. */
    val notifier = IssueNotifier()

    /** The downloads of all library items. */
    val downloadManager: DownloadManager
        get() = Issue.downloads

    override fun doWork(): Result {
        val app = PressReaderApp.getInstance()
        val service = app.getServiceManager().currentService() ?: return Result.success()
        val inserted = ArrayList<Any>()
        val synced = app.getSubscriptionManager().syncWithServer(service, inserted, ArrayList<Any>(), true)
        inserted.filterIsInstance<Issue>().forEach { issue ->
            issue.downloadAction = DownloadTask(applicationContext, this, issue)
            issue.downloadAction.requestDownload(false)
        }
        return if (synced) Result.success() else Result.retry()
    }
}
