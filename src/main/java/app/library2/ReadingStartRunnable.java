package app.library2;

import app.core.NetworkUtils;
import app.download.DownloadJob;
import app.library3.MyLibraryItem;

/**
 * Download step passed to runWithDownloadCheck by openIssueFromCatalog for a stored item that is
 * not yet downloading.
 */
public final class ReadingStartRunnable implements Runnable {
    public final MyLibraryItem item;

    public ReadingStartRunnable(MyLibraryItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        MyLibraryItem issue = item;
        // Online and not offline-only starts the download; otherwise it stops it and resets the
        // static DownloadJob.retryCount, which every download job shares.
        if (NetworkUtils.isOnline() && !issue.offlineOnly) {
            issue.startDownload();
        } else {
            issue.stopDownload();
            DownloadJob.retryCount = 0;
        }
    }
}
