/*
 * Client side of the download service. startTask and stopTaskRemote send messages to the bound
 * service through a Messenger, and a main-thread handler receives progress messages and posts a
 * refresh for each matching library entry. BoundServiceConnection sets and clears the service
 * messenger. Until it is set, startTask binds once and retries itself every second, while
 * stopTaskRemote does nothing.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import app.library.LibraryGroupHolder;
import app.library2.MyLibraryController;
import app.library2.MyLibraryGroupItem;
import app.library2.RefreshItemRunnable;
import app.library3.Issue;

import com.google.android.gms.internal.play_billing.d1_2;
import com.evsanor.pressreader.android.core.downloading.DownloadService;

import java.util.Timer;
import java.util.TimerTask;

public final class DownloadServiceClient implements DownloadClient {
    /**
     * Must be a MyLibraryController.DownloadCallback whenever a progress message arrives, since
     * the handler casts it; if it is null, progress is ignored.
     */
    public ProgressCallback progressCallback;
    public Messenger service;
    /**
     * Marked volatile because it is read from timer threads as well as from the caller's thread.
     */
    public volatile boolean bound;
    /**
     * The handler runs on the main looper, so handleMessage executes on the main thread.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
    public final BoundServiceConnection connection;
    public final Context context;

    public final class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // 5: download progress of the item whose id is in arg1
            if (message.what == 5) {
                ProgressCallback callback = DownloadServiceClient.this.progressCallback;
                if (callback != null) {
                    long id = message.arg1;
                    MyLibraryController.DownloadCallback observer = (MyLibraryController.DownloadCallback) callback;
                    int i = 0;
                    while (true) {
                        SparseArray<MyLibraryController.DownloadCallback.ItemReference> entries = observer.references;
                        if (i >= entries.size()) {
                            return;
                        }
                        MyLibraryController.DownloadCallback.ItemReference entry = entries.valueAt(i);
                        LibraryGroupHolder holder = entry.item.get();
                        MyLibraryGroupItem myLibraryGroupItem;
                        // Entries whose holder or group item is null are skipped.
                        if (holder != null) {
                            myLibraryGroupItem = holder.getMyLibraryGroupItem();
                        } else {
                            myLibraryGroupItem = null;
                        }
                        if (myLibraryGroupItem != null) {
                            app.library3.MyLibraryItem issue = myLibraryGroupItem.item;
                            // Every entry whose item id equals arg1 gets its own
                            // RefreshItemRunnable posted, not just the first.
                            if (issue != null && issue.id == id) {
                                d1_2.a();
                                d1_2.a.post(new RefreshItemRunnable(entry, id));
                            }
                        }
                        i++;
                    }
                }
            } else {
                super.handleMessage(message);
            }
        }
    }

    public DownloadServiceClient(Context context) {
        this.connection = new BoundServiceConnection(this);
        this.context = context;
    }

    @Override
    public final void startTask(final long taskId) {
        Messenger messenger = this.service;
        if (messenger == null) {
            // After a successful bind, bound stays true, so later retries do not bind again; a
            // failed bind leaves it false, and the next retry tries once more.
            if (!this.bound) {
                this.bound = this.context.bindService(new Intent(this.context, DownloadService.class), this.connection, 1);
            }
            // A one-shot timer: after 1000 ms it cancels itself and calls startTask again, which
            // repeats until the service messenger is set.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    timer.cancel();
                    DownloadServiceClient.this.startTask(taskId);
                }
            }, 1000L);
            return;
        }
        // Message.arg1 is an int, so the id is narrowed; only ids within int range reach the
        // service unchanged.
        int intTaskId = (int) taskId;
        try {
            // startTask sends code 3; stopTaskRemote sends code 4.
            messenger.send(Message.obtain(null, 3, intTaskId, 0));
        } catch (RemoteException e) {
            xz.a_2.a(e);
        }
    }

    @Override
    public final void stopTaskRemote(long taskId) {
        Messenger messenger = this.service;
        // Without a connection the stop request is dropped, with no bind and no retry, unlike
        // startTask.
        if (messenger == null) {
            return;
        }
        int intTaskId = (int) taskId;
        try {
            messenger.send(Message.obtain(null, 4, intTaskId, 0));
        } catch (RemoteException e) {
            xz.a_2.a(e);
        }
    }

    public interface ProgressCallback {
    }
}
