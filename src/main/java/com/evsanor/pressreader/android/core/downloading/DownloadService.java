/*
 * Runs the background download service that clients bind to through a Messenger. Messages register
 * or unregister reply Messengers and start or stop one item's download. All work is submitted to
 * DownloadManager.executor, so downloads never run on the handler thread. onCreate subscribes to
 * library changes, finished-issue events, connectivity and storage state, and most of these rerun
 * startAll. startAll either starts every item through StartDownloadTask or stops them all through
 * handleRequest. onDestroy stops every item, then drops the subscriptions and the storage
 * listener.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import common.DownloadManager;
import app.core.NetworkUtils;
import app.core.StorageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.library3.MyLibraryCatalog;
import mylibrary.MyLibraryItem;

import app.library4.LibraryBookItem;

import bus.EventBus;

import app.download.DownloadCallback;
import downloads.DownloadQueue;
import app.download.IssueHolder;
import app.download.IssueNotifier;

import app.ServiceLocator;

public class DownloadService extends Service {

    public static final int NO_FLAGS = 0;

    /**
     * Handler() binds to the looper of the thread that builds it. The service is constructed on
     * the main thread, so messages are handled there.
     */
    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 registers msg.replyTo as a client.
                case 1:
                    synchronized (DownloadService.this.clients) {
                        DownloadService.this.clients.add(msg.replyTo);
                    }
                    return;
                // Message 2 removes msg.replyTo from the clients.
                case 2:
                    synchronized (DownloadService.this.clients) {
                        DownloadService.this.clients.remove(msg.replyTo);
                    }
                    return;
                // Message 3 starts the item whose id is in arg1, with auto-start off.
                case 3:
                    DownloadManager.executor.submit(new StartDownloadTask(DownloadService.this, new DownloadRequest(msg.arg1, false), false));
                    return;
                // Message 4 stops the item whose id is in arg1.
                case 4:
                    DownloadService.this.handleRequest(new DownloadRequest(msg.arg1, false));
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }

    public lt.a_2 subscriptions;
    /**
     * A request for one item by id, or for every item when allItems is true. In the all-items
     * case, neither handleRequest nor StartDownloadTask reads itemId.
     */
    public static final class DownloadRequest {
        public final long itemId;
        public final boolean allItems;

        public DownloadRequest(long itemId, boolean allItems) {
            this.itemId = itemId;
            this.allItems = allItems;
        }
    }
    /**
     * Additions and removals hold this list's own monitor, so any code that reads it must hold the
     * same lock.
     */
    public final ArrayList<Messenger> clients = new ArrayList();

    public final IssueNotifier notifier = new IssueNotifier();

    /**
     * True only for an item that is downloadable and not yet downloaded, while Wi-Fi is off or
     * isDownloadAllowed is false.
     */
    public static boolean canDownload(DownloadService downloadService, MyLibraryItem issue) {
        return (!NetworkUtils.isWifiConnected() || !isDownloadAllowed()) && !issue.isDownloaded() && issue.isDownloadable();
    }

    /**
     * True unless the user chose Wi-Fi only and mobile data is not allowed.
     */
    public static boolean isDownloadAllowed() {
        return !ServiceLocator.getInstance().getUserSettings().isWifiOnly() || NetworkUtils.isMobileAllowed();
    }

    public final Messenger messenger = new Messenger(new DownloadService.IncomingHandler());
    /**
     * Created in onCreate, so it is null before then.
     */
    public DownloadQueue downloadQueue;
    public DownloadCallback connectivityListener;

    public final void startAll(boolean autoStart) {
        // Auto-start runs only when autoStart is true and either internal memory is chosen or external
        // storage is both readable and writable. Otherwise every item is stopped instead.
        if (!autoStart || (!ServiceLocator.getInstance().getUserSettings().preferences.getBoolean("PressReader.UseInternalMemory", false) && (!StorageUtils.externalReadable || !StorageUtils.externalWritable))) {
            handleRequest(new DownloadRequest(-2147483648L, true));
        } else {
            // Sent with autoStart true, which StartDownloadTask passes on to each item's
            // startDownload.
            DownloadManager.executor.submit(new StartDownloadTask(this, new DownloadRequest(-2147483648L, true), true));
        }
    }

    /**
     * Runs on the executor. An all-items request walks a copy of the library. A single-item
     * request looks the item up, then stops it in the download queue and refreshes the download
     * notification.
     */
    public final void handleRequest(final DownloadRequest request) {
        DownloadManager.executor.submit(new DownloadManager.BaseTask() {
            @Override
            public final void run() {
                if (request.allItems) {
                    for (MyLibraryItem issue : (ArrayList<MyLibraryItem>) ServiceLocator.getInstance().getSubscriptionManager().getItemsCopy()) {
                        if (canDownload(DownloadService.this, issue)) {
                            // Items for which canDownload holds are cancelled unless the user
                            // started them manually. Every other item is stopped.
                            if (!issue.manualDownload) {
                                issue.cancelDownload();
                            }
                        } else {
                            issue.stopDownload();
                        }
                    }
                    notifier.updateDownloadNotification(DownloadService.this.getBaseContext());
                    return;
                }
                // Look up the requested item while holding the catalog's read lock
                MyLibraryCatalog catalog = ServiceLocator.getInstance().getSubscriptionManager();
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                MyLibraryItem issue = null;
                // The lock covers only the search and is released in finally, so stopDownload and
                // the queue calls below run without it.
                lock.readLock().lock();
                try {
                    Iterator iterator = catalog.getItemList().iterator();
                    while (iterator.hasNext()) {
                        MyLibraryItem candidate = (MyLibraryItem) iterator.next();
                        if (candidate.getItemId().longValue() == request.itemId) {
                            issue = candidate;
                            break;
                        }
                    }
                } finally {
                    lock.readLock().unlock();
                }
                // A missing id leaves issue null, which skips this step and the book check. The id
                // is then still passed to stopTask.
                if (issue != null && canDownload(DownloadService.this, issue)) {
                    issue.stopDownload();
                }
                // Book items are stopped by cid in the queue, and all other items by their item
                // id.
                if (issue instanceof LibraryBookItem) {
                    downloadQueue.stopBookTask(issue.getCid());
                    notifier.updateDownloadNotification(DownloadService.this.getBaseContext());
                    return;
                }
                downloadQueue.stopTask(request.itemId);
                notifier.updateDownloadNotification(DownloadService.this.getBaseContext());
            }
        });
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    /**
     * The subscriptions and listener set up here rely on downloadQueue, so the queue is created
     * first.
     */
    @Override
    public final void onCreate() {
        xz.a_2.a_3 logger = xz.a_2.a;
        logger.n("DownloadService");
        logger.a("onCreate");
        this.downloadQueue = new DownloadQueue();

        this.subscriptions = new lt.a_2();

        subscriptions.b(EventBus.instance.ofType(MyLibraryCatalog.ChangeEvent.class)
                .i(kt.a_2.a())
                .k(event -> {
                    // A deleted item has only its queued task stopped. Any other library change
                    // reruns startAll.
                    if (event.itemDeleted == null) {
                        startAll(NetworkUtils.isWifiConnected());
                    } else {
                        downloadQueue.stopTask(event.itemDeleted.getItemId());
                    }
                }, error -> xz.a_2.a(error)));

        subscriptions.b(EventBus.instance.ofType(IssueHolder.class)
                .i(kt.a_2.a())
                .k(data -> {
                    app.library3.Issue issue = data.getItem();
                    // Only a downloaded issue is written back to the subscription manager, but the
                    // notification is refreshed either way.
                    if (issue.isDownloaded()) {
                        ServiceLocator.getInstance().getSubscriptionManager().update(issue);
                    }
                    notifier.updateDownloadNotification(DownloadService.this);
                }, error -> xz.a_2.a(error)));

        // A connectivity change restarts downloads when Wi-Fi is up. A change to the download
        // option calls startAll(false), which stops every item.
        subscriptions.b(NetworkUtils.observeConnectivity(el -> {
            if (el.type == NetworkUtils.EventType.Connectivity) {
                startAll(NetworkUtils.isWifiConnected());
            } else if (el.type == NetworkUtils.EventType.DownloadOption) {
                startAll(false);
            }
        }));
        this.connectivityListener = new DownloadCallback(this);
        // The same listener is removed in onDestroy, so the destroyed service no longer gets
        // storage state changes.
        StorageUtils.stateListeners.add(this.connectivityListener);

        // Makes an initial pass at creation, since the subscriptions only react to later events.
        startAll(NetworkUtils.isWifiConnected());
    }

    @Override
    public final void onDestroy() {
        // Stops every item before the subscriptions are dropped, so no pending download outlives
        // the service.
        handleRequest(new DownloadRequest(-2147483648L, true));
        subscriptions.d();
        StorageUtils.stateListeners.remove(this.connectivityListener);
        super.onDestroy();
    }
}
