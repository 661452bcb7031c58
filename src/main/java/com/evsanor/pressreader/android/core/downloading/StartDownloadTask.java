/*
 * Runs on DownloadManager.executor and starts downloads for one library item or for all of them.
 * For all items, it sorts a copy of the library with IssueDateComparator and decides per item
 * whether to cancel, mark as failed or start. For one item, it attaches a progress listener and
 * puts the item on the service's download queue, unless the item's data file is missing. In that
 * case it asks the service to stop the item and cancels it.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.util.Log;

import common.DownloadManager;

import app.library2.IssueDateComparator;

import mylibrary.MyLibraryItem;

import app.library4.LibraryBookItem;

import app.download.DownloadProgressListener;

import app.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;

public final class StartDownloadTask extends DownloadManager.BaseTask {

    public final DownloadService service;
    public final DownloadService.DownloadRequest request;
    /**
     * Passed to each item's startDownload in the all-items path; the single-item path ignores it.
     */
    public final boolean autoStart;
    public StartDownloadTask(DownloadService service, DownloadService.DownloadRequest request, boolean autoStart) {
        this.service = service;
        this.request = request;
        this.autoStart = autoStart;
    }

    @Override
    public final void run() {
        String message = "startDownloading " + (request.allItems ? "All items" : request.itemId);
        xz.a_2.a_3 logger = xz.a_2.a;
        logger.n("DownloadService");
        logger.a(message);
        if (request.allItems) {
            ArrayList items = ServiceLocator.getInstance().getSubscriptionManager().getItemsCopy();
            Collections.sort(items, new IssueDateComparator());
            for (MyLibraryItem issue : (ArrayList<MyLibraryItem>) items) {
                boolean hasInfo = true;
                // A book item without info is skipped, as are null items and items already
                // downloaded.
                if (issue instanceof LibraryBookItem) {
                    if (((LibraryBookItem) issue).getInfo() == null) {
                        hasInfo = false;
                    }
                }
                if (!(issue == null || issue.isDownloaded() || !hasInfo)) {
                    // When downloads aren't allowed on the current network, only items the user
                    // started manually go ahead; the rest are cancelled.
                    if (!DownloadService.isDownloadAllowed() && !issue.manualDownload) {
                        issue.cancelDownload();
                    } else if ((issue.flags.get() & 4096) != 0) {
                        issue.markFailed();
                    } else {
                        issue.startDownload(autoStart);
                    }
                }
            }
        } else {
            app.library3.Issue issue = ServiceLocator.getInstance().getSubscriptionManager().findById(request.itemId);
            // Returns without doing anything when the id isn't found, or when downloads aren't
            // allowed and the item wasn't started manually.
            if (issue == null || !(DownloadService.isDownloadAllowed() || issue.manualDownload)) {
                return;
            }
            issue.setProgressListener(new DownloadProgressListener(service, issue));
            // A data directory that is set but has no data file means the item can't resume. The
            // item is stopped through the service and cancelled, and it is not put on the queue.
            if (issue.dataDir != null && !issue.getDataFile(true).exists()) {
                Log.v("DownloadService", "No data dir found");
                service.handleRequest(new DownloadService.DownloadRequest(issue.getItemId(), false));
                issue.cancelDownload();
                return;
            }
            service.downloadQueue.enqueue(issue);
        }
    }
}
