/*
 * Keeps one downloader per library item and runs them all on a shared pool of four low-priority
 * threads. Books are tracked in a map by their cid, and other issues by their key. download()
 * reuses an existing downloader or creates one, then starts it; the cancel methods cancel a
 * downloader, and the remove methods also forget it. Each map is guarded by locking on the map
 * itself. The class also holds a list of ad units and looks them up by screen and position.
 */
package app.download;

import android.util.Log;

import app.issuebundles.BundleIssue;
import app.issuebundles.BundleIssueDownloader;
import app.library3.Issue;
import app.library3.MyLibraryItemDownloader;
import app.library4.LibraryBookItem;
import app.library4.LicenseDownloadTask;

import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {
    /**
     * The pool has four core and four maximum threads, so it never grows past four. The
     * PriorityBlockingQueue orders waiting tasks by their natural ordering, so queued tasks must
     * be Comparable.
     */
    public final app.core.DownloadManager queue = new app.core.DownloadManager("DownloadManager", new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(), new LowPriorityThreadFactory("DownloadManager")));
    /**
     * Maps cid to book downloader; this raw map is read and written only inside synchronized
     * (bookTasks).
     */
    public final HashMap bookTasks = new HashMap();
    /**
     * Maps issue key to downloader, looked up with d and stored with g; it is guarded by
     * synchronized (issueTasks).
     */
    public final w.j_2<MyLibraryItemDownloader> issueTasks = new w.j_2<>();

    public static final class LowPriorityThreadFactory extends app.core.DownloadManager.NamedThreadFactory {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread newThread = super.newThread(runnable);
            // Priority 1 is Thread.MIN_PRIORITY, so download threads give way to the rest of the
            // app.
            newThread.setPriority(1);
            return newThread;
        }

        public LowPriorityThreadFactory(String threadName) {
            super(threadName);
        }
    }

    /**
     * A book reuses its downloader by cid and always receives the new item. Another issue reuses
     * its downloader by key, but receives the new item only when the old item has no partial
     * downloads. For example, a second call for the same key while parts are downloading leaves
     * the first item in place and just calls start() again.
     */
    public final void download(Issue issue) {
        MyLibraryItemDownloader licenseDownloadTask;
        if (issue instanceof LibraryBookItem) {
            synchronized (this.bookTasks) {
                licenseDownloadTask = (MyLibraryItemDownloader) this.bookTasks.get(issue.getCid());
                if (licenseDownloadTask == null) {
                    licenseDownloadTask = new LicenseDownloadTask(issue, this.queue);
                    Log.v("DownloadManager", "Create Task for book downloader");
                    this.bookTasks.put(issue.getCid(), licenseDownloadTask);
                } else {
                    Log.v("DownloadManager", "Update item");
                    licenseDownloadTask.libraryItem.getPartialDownloads().isEmpty();
                    licenseDownloadTask.libraryItem = issue;
                }
            }
        } else {
            synchronized (this.issueTasks) {
                licenseDownloadTask = this.issueTasks.d(issue.getKey());
                if (licenseDownloadTask == null) {
                    // A new bundle issue gets a BundleIssueDownloader; every other issue gets a
                    // MyLibraryItemDownloader.
                    if (issue instanceof BundleIssue) {
                        licenseDownloadTask = new BundleIssueDownloader((BundleIssue) issue, this.queue);
                    } else {
                        licenseDownloadTask = new MyLibraryItemDownloader(issue, this.queue);
                    }
                    this.issueTasks.g(licenseDownloadTask, issue.getKey());
                } else if (licenseDownloadTask.libraryItem.getPartialDownloads().isEmpty()) {
                    licenseDownloadTask.libraryItem = issue;
                }
            }
        }
        // start() runs after the lock is released, for new and reused downloaders alike.
        licenseDownloadTask.start();
    }

    /**
     * Cancels the downloader but keeps it registered, so a later download for the same id reuses
     * it; an unknown id does nothing.
     */
    public final void cancelDownload(long id) {
        synchronized (this.issueTasks) {
            MyLibraryItemDownloader downloader = this.issueTasks.d(id);
            if (downloader != null) {
                downloader.cancelAll();
            }
        }
    }

    public final void cancelBookDownload(String cid) {
        synchronized (this.bookTasks) {
            // A cid with no entry does nothing.
            MyLibraryItemDownloader downloader = (LicenseDownloadTask) this.bookTasks.get(cid);
            if (downloader != null) {
                downloader.cancelAll();
            }
        }
    }

    /** Cancels the issue downloader registered under [id] and forgets it, so a later download starts afresh. */
    public final void removeById(long id) {
        synchronized (this.issueTasks) {
            MyLibraryItemDownloader downloader = this.issueTasks.d(id);
            if (downloader != null) {
                downloader.cancelAll();
                this.issueTasks.remove(id);
            }
        }
    }

    /** Cancels the book downloader registered under [cid] and forgets it. */
    public final void removeByCid(String cid) {
        synchronized (this.bookTasks) {
            // remove returns the removed downloader, so lookup and removal happen in one step
            // under the lock.
            MyLibraryItemDownloader downloader = (MyLibraryItemDownloader) this.bookTasks.remove(cid);
            if (downloader != null) {
                downloader.cancelAll();
            }
        }
    }

    /** The item's content is already on the device: it is marked downloaded without a download. */
    public final void finish(Issue issue) {
        // The OR keeps the other state bits. The item is persisted before finishDownload is
        // called.
        issue.state.set(issue.state.get() | Issue.STATE_DOWNLOADED);
        issue.persist();
        issue.finishDownload();
    }

    /** Ad units of the placement list, in the order the server gave them. */
    public final java.util.ArrayList<ads.AdUnit> adUnits = new java.util.ArrayList<>();

    /** Number of ad units placed at any of the given screen and position pairs. */
    public final int countAds(kotlin.Pair<app.advertising.AdvertisementPage, app.advertising.AdvertisementPosition>[] slots) {
        // Each unit is counted at most once, because the break stops checking further slots after
        // the first match. With one unit at (page P, position T) and slots [(P,T),(P,T)], the
        // count is 1; an empty slots array gives 0.
        int count = 0;
        synchronized (this.adUnits) {
            for (ads.AdUnit unit : this.adUnits) {
                for (kotlin.Pair<app.advertising.AdvertisementPage, app.advertising.AdvertisementPosition> slot : slots) {
                    if (unit.getPlacement() == slot.getFirst() && unit.getPosition() == slot.getSecond()) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /** The unit of [findAd] as the advertisement that the ad views are built from, or null. */
    public final app.advertising.Advertisement getBanner(app.advertising.AdvertisementPage page, app.advertising.AdvertisementPosition position) {
        ads.AdUnit unit = findAd(page, position);
        return unit == null ? null : unit.toAdvertisement();
    }

    /** [getBanner] under the name the publications hub asks by. */
    public final app.advertising.Advertisement find(app.advertising.AdvertisementPage page, app.advertising.AdvertisementPosition position) {
        return getBanner(page, position);
    }

    /** [getBanner] under the name the home screen asks by. */
    public final app.advertising.Advertisement getAdvertisement(app.advertising.AdvertisementPage page, app.advertising.AdvertisementPosition position) {
        return getBanner(page, position);
    }

    /** The first ad unit placed on the screen at the position, or null when there is none. */
    public final ads.AdUnit findAd(app.advertising.AdvertisementPage page, app.advertising.AdvertisementPosition position) {
        synchronized (this.adUnits) {
            for (ads.AdUnit unit : this.adUnits) {
                // List order decides: the first matching unit is returned even if later ones also
                // match, and page and position are compared by identity.
                if (unit.getPlacement() == page && unit.getPosition() == position) {
                    return unit;
                }
            }
        }
        return null;
    }
}
