/*
 * Reacts to each progress report of one issue's download on behalf of the download service. On
 * each report it refreshes the download notification, may show a ready notification, announces
 * readiness once, and forwards the progress to the service's bound clients.
 */
package app.download;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import app.di4.PressReaderApp;
import app.events.EventBus;
import app.library3.Issue;
import app.library3.MyLibraryCatalog;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

public final class DownloadProgressListener implements Issue.ProgressListener {
    public final DownloadService service;
    public final Issue task;
    private final AtomicBoolean readyReported = new AtomicBoolean(false);

    public DownloadProgressListener(DownloadService downloadService, Issue issue) {
        this.service = downloadService;
        this.task = issue;
    }

    @Override
    public final void onProgress(int progress) {
        Messenger messenger;
        final DownloadService downloadService = this.service;
        Issue issue = this.task;
        int i2 = DownloadService.NO_FLAGS;
        Log.v("DownloadService", "progress : " + progress);
        downloadService.notifier.updateDownloadNotification(downloadService.getBaseContext());
        // While the 4 bit is set in issue.flags, the ready notification is shown again on every
        // progress call.
        if ((issue.flags.get() & 4) != 0) {
            final Context downloadServiceContext = downloadService.getBaseContext();
            IssueNotifier.Companion.showIssueReadyNotification(downloadServiceContext, issue);
        }
        // This posts and tracks only on the first progress call after the issue becomes ready.
        if (issue.isReady() && readyReported.compareAndSet(false, true)) {
            EventBus.INSTANCE.post(new MyLibraryCatalog.ChangeEvent());
            PressReaderApp.getInstance().analyticsManager.trackIssueDownloaded(issue);
        }
        // Forward the progress to every bound client, dropping those that are gone
        synchronized (downloadService.clients) {
            // The index only advances after a successful send, because removing a client shifts
            // the next one into the same index. With clients [A, B, C] and B failing, B is removed
            // and C, now at index 1, is sent to next.
            int clientIndex = 0;
            while (clientIndex < downloadService.clients.size()) {
                messenger = downloadService.clients.get(clientIndex);
                try {
                    // Code 5 carries the download id, narrowed to int, in arg1 and the progress in
                    // arg2; this is the format DownloadServiceClient's handler reads.
                    messenger.send(Message.obtain(null, 5, (int) issue.downloadId, progress));
                    clientIndex++;
                } catch (RemoteException e) {
                    xz.a_2.a(e);
                    downloadService.clients.remove(clientIndex);
                }
            }
        }
    }
}
