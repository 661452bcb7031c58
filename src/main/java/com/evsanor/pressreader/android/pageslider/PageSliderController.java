/*
 * Holds the state behind a page slider: the issue, the current page, pages grouped by integer key,
 * and a bitmap cache of at most 20 thumbnails that page cells read. Thumbnail loads run on one
 * shared single-thread scheduler. refresh drains sectionQueue and then pageQueue into one batch,
 * and preloadNeighbours streams the pages the filter accepts. Pages whose index is in queuedPages
 * are left out of preloads, task lists and requeued work. requestedPages makes each page's cache
 * entry get dropped and redrawn only once. Where locks nest, queuedPages is taken first, then
 * requestedPages or pdfPages, then bitmapCache.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import com.guardian.editions.R;

import dt.FeedViewListener;

import app.callbacks.PageLoadFunction;

import fu.Schedulers;

import app.core.DownloadManager;

import app.article.IssuePage;

import app.pageslider.PageItem;
import app.pageslider.PageLabel;
import app.pageslider.RefreshPagesRunnable;
import app.pageslider.SliderSubscriber;

import jt.Observable;
import jt.Scheduler;
import jt.Single;

import kt.AndroidSchedulers;

import lt.CompositeDisposable;

import app.library3.Issue;

import app.callbacks2.ControllerCallback;
import app.callbacks2.PageGroupsLoader;

import ot.ImageLoadHooks;
import ot.ObjectHelper;

import qt.CallbackSubscriber;
import qt.ErrorConsumerObserver;

import app.di4.AppServices;

import vt.ObservableMap;
import vt.ObservableThrottle;

import w.LruCache;

import app.analytics3.ErrorLogConsumer2;

import wt.SingleCreator;

import xz.Logger;

import streams.StreamUtils;

import yt.ExecutorScheduler;

import io.reactivex.disposables.Disposable;

import pdf.IssuePdf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

public class PageSliderController {

    /**
     * One core thread, at most one thread and an unbounded queue, shared by every controller.
     * Loads from preloadNeighbours and refresh therefore run one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorScheduler scheduler = new ExecutorScheduler(new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<>(),
            new DownloadManager.NamedThreadFactory("PageSliderController")));
    /**
     * Read from resources when the controller is constructed, through AppServices, so the
     * application context must already be set.
     */
    public final int imageHeight= AppServices.getInstance().appContext
       .getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    public Issue document;
    public IssuePage currentPage;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Pages grouped under integer keys. createTasks walks the groups in ascending key order, and
     * getPageRange uses a group's first and last page. Both treat a null map as having no groups.
     */
    public HashMap<Integer, List<IssuePage>> pageGroups = new HashMap<>();
    /**
     * Decides which page numbers may load. preloadNeighbours does nothing while the filter is
     * null. Page cells use it to clear or drop stale cache entries.
     */
    public FeedViewListener filter;
    /**
     * Holds up to 20 thumbnails. This class and PageSliderPageView synchronise on the cache object
     * itself before touching it.
     */
    public final LruCache<IssuePage, CachedPage> bitmapCache = new LruCache<>(20);
    /**
     * Indices of pages already loaded. Preloads, createTasks and the requeue in refresh all skip
     * these pages.
     */
    public final HashSet<Integer> queuedPages = new HashSet<>();
    /**
     * Indices already passed to notifyPagesReady by preloadNeighbours. Entries are only added
     * here, so each page is evicted and redrawn at most once.
     */
    public final HashSet<Integer> requestedPages = new HashSet<>();
    /**
     * Preload subscriptions. The set is cleared at the start of every preloadNeighbours call.
     */
    public final CompositeDisposable jobs = new CompositeDisposable();
    public ArrayList<PageItem> pendingPages = new ArrayList<>();
    public ArrayList<PageLabel> groups = new ArrayList<>();
    /**
     * While paused, both preloadNeighbours and refresh return without starting any work.
     */
    public boolean paused;
    /**
     * refresh only starts a batch while this flag is true.
     */
    public boolean loading;
    public ZipFile zipFile;
    /** The issue's PDF, while the slider shows an issue that has one. */
    public IssuePdf pdf;
    /** The page numbers that the PDF holds; synchronise on the set. */
    public final HashSet<Integer> pdfPages = new HashSet<>();
    /** Pages waiting for their thumbnail, in the order they are loaded. */
    public final LinkedBlockingDeque<IssuePage> pageQueue = new LinkedBlockingDeque<>();
    /** Pages of the current section, loaded before the rest of pageQueue. */
    public final LinkedBlockingDeque<IssuePage> sectionQueue = new LinkedBlockingDeque<>();
    /** Set once the slider is gone; loading stops for good. */
    public volatile boolean released;
    /** The running thumbnail load of {@link #refresh()}, or null. */
    public Disposable subscription;
    /** The pages handed to {@link #subscription}, in load order. */
    private ArrayList<IssuePage> runningBatch;

    /**
     * A cache entry. A stale entry makes the cell show its tint. A stale entry that is not
     * complete gets cleared or dropped once the filter accepts its page. A complete entry, or one
     * with no bitmap, shows the logo.
     */
    public static final class CachedPage {
        public IssuePage page;
        public Bitmap bitmap;
        public boolean stale;
        public boolean complete;
    }

    // Drops the given pages from the cache and asks the slider to redraw those that were cached.
    public final void notifyPagesReady(ArrayList list) {
        // An empty list returns at once and nothing is posted.
        if (list.isEmpty()) return;
        ArrayList newReadyList = new ArrayList<>();

        synchronized (bitmapCache) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                IssuePage page = (IssuePage) iter.next();
                // The entry is removed rather than updated, which makes the cells load the page
                // again. Pages that had no entry are not redrawn.
                CachedPage cachedPage = bitmapCache.remove(page);
                if (null != cachedPage) {
                    newReadyList.add(page);
                }
            }
        }

        if (!newReadyList.isEmpty()) {
            // This cast requires the controller to be a PageSliderView.PageSliderViewModel. The
            // runnable is posted to the page view, so the redraw runs on the UI thread.
            PageSliderView.PageSliderViewModel sliderController = (PageSliderView.PageSliderViewModel) this;
            sliderController.getSliderView().pageView.post(new RefreshPagesRunnable(sliderController, newReadyList));
        }
    }

    public final void preloadNeighbours() {
        // The jobs are cleared before any early return, so a paused controller, or one with no
        // document, layout or filter, keeps no earlier preload tracked.
        jobs.clear();
        try {
            if (paused) {
                return;
            }

            if (document == null || document.layout == null || filter == null) {
                return;
            }

            final int pageCount = document.getPageCount();

            synchronized (this.queuedPages) {
                ArrayList<IssuePage> pagesToLoad = new ArrayList<>();
                // Page numbers run from 1 to pageCount inclusive; pages the filter rejects or the
                // layout lacks are skipped. Example: 4 pages, the filter accepts 1, 2 and 4, page
                // 2 is already requested and page 4 is already queued. notifyPagesReady then
                // receives pages 1 and 4, and the load stream receives pages 1 and 2.
                for (int preloadIndex = 1; preloadIndex <= pageCount; ++preloadIndex) {
                    if (!filter.accepts(preloadIndex)) {
                        continue;
                    }

                    IssuePage page = document.layout.getPage(preloadIndex);
                    if (null != page) {
                        pagesToLoad.add(page);
                    }
                }
                if (!pagesToLoad.isEmpty()) {
                    synchronized (requestedPages) {
                        ArrayList readyList = new ArrayList();
                        Iterator iter = pagesToLoad.iterator();
                        while (iter.hasNext()) {
                            IssuePage page = (IssuePage) iter.next();
                            // Only pages seen for the first time are evicted and redrawn. Later
                            // calls leave their cache entries alone.
                            if (!requestedPages.contains(page.pageIndex)) {
                                requestedPages.add(page.pageIndex);
                                readyList.add(page);
                            }
                        }
                        notifyPagesReady(readyList);
                    }
                }
                synchronized (queuedPages) {
                    int i = 0;
                    // Pages are removed in place. i advances only when the page at i stays, so the
                    // element that slides into a removed slot is still checked.
                    while (i < pagesToLoad.size()) {
                        if (queuedPages.contains(pagesToLoad.get(i).pageIndex)) {
                            pagesToLoad.remove(i);
                        } else {
                            ++i;
                        }
                    }
                }
                if (!pagesToLoad.isEmpty()) {
                    Observable source = Observable.fromList(pagesToLoad);
                    TimeUnit unit = TimeUnit.SECONDS;
                    Scheduler computation = Schedulers.computation;
                    ObjectHelper.requireNonNull(unit, "unit is null");
                    ObjectHelper.requireNonNull(computation, "scheduler is null");
                    // The pages are throttled on the computation scheduler. Each page then goes
                    // through PageLoadFunction(2, this) on the shared scheduler, and completion
                    // has no action.
                    ObservableThrottle throttled = new ObservableThrottle<>(source, unit, computation);
                    Observable loader = new ObservableMap<>(throttled, new PageLoadFunction(2, this)).subscribeOn(scheduler);
                    CallbackSubscriber subscriber = new CallbackSubscriber<>(
                            new SliderSubscriber(),
                            new ErrorLogConsumer2(1),
                            ImageLoadHooks.emptyAction);
                    loader.subscribe(subscriber);
                    jobs.add(subscriber);
                }
                return;
            }
        } catch (Throwable e2) {
            // Any failure, including one thrown by the filter or the layout, is logged here rather
            // than passed to the caller.
            Logger.log(e2);
        }
    }

    public final IssuePage getCurrentPage() {
        // If currentPage is null, it is resolved again from document.currentPageNumber. It stays
        // null while the document or its layout is missing.
        if (null == currentPage && null != document && null != document.layout) {
            currentPage = document.layout.getPage(document.currentPageNumber);
        }
        return currentPage;
    }

    public final int[] getPageRange(IssuePage page) {
        int firstPage, lastPage;

        List<IssuePage> pages = null;

        // find group
        HashMap<Integer, List<IssuePage>> pageGroups = this.pageGroups;
        if (page != null && pageGroups != null) {
            // The first group in the map's iteration order that contains the page is the one used.
            for (List<IssuePage> item : pageGroups.values()) {
                if (item.contains(page)) {
                    pages = item;
                    break;
                }
            }
        }

        if (pages == null || pages.isEmpty()) {
            return null;
        }

        firstPage = pages.get(0).pageIndex;
        // Only the first and last pages count, and min and max allow for a group listed in
        // descending order. Example: pages 7, 8, 9 give {7, 9}, and a group holding only page 3
        // gives {3}.
        lastPage = pages.size() > 1 ? pages.get(pages.size() - 1).pageIndex : firstPage;

        int min = Math.min(firstPage, lastPage);
        int max = Math.max(firstPage, lastPage);

        return min == max ? new int[]{min} : new int[]{min, max};
    }

    public final PageLabel findGroup(IssuePage page) {

        if (null == page) {
            return null;
        }

        // A group matches when the index lies between its first and last page numbers, inclusive.
        // Every pageNumbers array must hold at least one element. The first match in list order
        // wins.
        for (PageLabel group : groups) {
            int pageIndex = page.pageIndex;
            int[] range = group.pageNumbers;
            if (pageIndex >= range[0] && pageIndex <= range[range.length - 1]) {
                return group;
            }
        }

        return null;
    }

    public final ErrorConsumerObserver loadPageGroups() {
        // Runs PageGroupsLoader on the io scheduler and delivers its result on the main thread to
        // ControllerCallback(1, this). The returned observer lets the caller cancel the load.
        Single single = new SingleCreator<>(new PageGroupsLoader(this))
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread());
        ErrorConsumerObserver observer = new ErrorConsumerObserver<>(new ControllerCallback(1, this), ImageLoadHooks.errorConsumer);
        single.subscribe(observer);
        return observer;
    }

    public final void setCurrentPage(IssuePage page) {
        // A null page only clears the field and leaves the document's page unchanged.
        if (null == page) {
            currentPage = null;
            return;
        }

        // The previous page is read before the assignment, so a cleared currentPage is first
        // resolved from the document. A page with the same index as the previous one then makes no
        // call to the document.
        IssuePage prevPage = getCurrentPage();

        currentPage = page;
        if (null == prevPage || prevPage.pageIndex != page.pageIndex) {
            // document must be non-null here, because it is called whenever the index changes.
            document.setCurrentPage(page.pageIndex, true);
        }
    }


    /**
     * The thumbnail tasks of the current issue: its pages in group order (groups by key, pages as
     * grouped), PDF pages first, leaving out pages already loaded. Empty without an issue layout.
     */
    public final List<IssuePage> createTasks() {
        if (document == null || document.layout == null) {
            return Collections.emptyList();
        }
        ArrayList<IssuePage> ordered = new ArrayList<>();
        HashMap<Integer, List<IssuePage>> groups = pageGroups;
        if (groups != null && !groups.isEmpty()) {
            // The TreeMap copy sorts the groups by ascending key. Without groups, the layout's
            // page list is used in its own order.
            for (Map.Entry<Integer, List<IssuePage>> entry : new TreeMap<>(groups).entrySet()) {
                ordered.addAll(entry.getValue());
            }
        } else {
            List<IssuePage> pages = document.layout.getPages(false);
            if (pages != null) {
                ordered.addAll(pages);
            }
        }
        ArrayList<IssuePage> tasks = new ArrayList<>();
        ArrayList<IssuePage> later = new ArrayList<>();
        synchronized (queuedPages) {
            for (IssuePage page : ordered) {
                if (queuedPages.contains(page.pageIndex)) {
                    continue;
                }
                boolean first;
                synchronized (pdfPages) {
                    // Example: groups {3: [p5, p6], 1: [p1, p2]}, queuedPages {2} and pdfPages {5}
                    // give [p5, p1, p6]. With pdfPages empty every page counts as first, so the
                    // grouped order is kept.
                    first = pdfPages.isEmpty() || pdfPages.contains(page.pageIndex);
                }
                (first ? tasks : later).add(page);
            }
        }
        tasks.addAll(later);
        return tasks;
    }

    /**
     * Loads the queued thumbnails while the slider is shown: the current page's section first
     * (sectionQueue, filled here when empty), then the rest of pageQueue. Each page leaves its queue
     * as it is taken; a refresh replaces the load still running. The slider is redrawn once the
     * batch is done. Does nothing while hidden, paused or released.
     */
    public final void refresh() {
        // running is sampled before disposing, so only a batch that was still in progress gets put
        // back.
        boolean running = subscription != null && !subscription.isDisposed();
        StreamUtils.dispose(subscription);
        subscription = null;
        if (running && runningBatch != null) {
            synchronized (queuedPages) {
                // Walking backwards with addFirst keeps the batch's order at the head of
                // pageQueue. For example, batch [a, b, c] with a already loaded puts [b, c] in
                // front. Pages from another layout, pages already loaded and pages already in
                // pageQueue are dropped.
                for (int i = runningBatch.size() - 1; i >= 0; i--) {
                    IssuePage page = runningBatch.get(i);
                    if (document != null && page.layout == document.layout
                            && !queuedPages.contains(page.pageIndex) && !pageQueue.contains(page)) {
                        pageQueue.addFirst(page);
                    }
                }
            }
        }
        runningBatch = null;
        // The interrupted pages were put back before this check, so a paused or hidden controller
        // keeps them for a later refresh.
        if (released || paused || !loading || document == null) {
            return;
        }
        // sectionQueue is refilled only when it is empty. Example: a range of {4, 6} takes pages
        // 4, 5 and 6 if they are in pageQueue.
        if (sectionQueue.isEmpty()) {
            int[] range = getPageRange(getCurrentPage());
            if (range != null) {
                for (IssuePage page : pageQueue) {
                    if (page.pageIndex >= range[0] && page.pageIndex <= range[range.length - 1]) {
                        sectionQueue.add(page);
                    }
                }
            }
        }
        ArrayList<IssuePage> batch = new ArrayList<>();
        IssuePage next;
        while ((next = sectionQueue.poll()) != null) {
            // Removing the page from pageQueue stops a section page from appearing twice in the
            // same batch.
            pageQueue.remove(next);
            batch.add(next);
        }
        while ((next = pageQueue.poll()) != null) {
            batch.add(next);
        }
        if (batch.isEmpty()) {
            return;
        }
        // Each page goes through PageLoadFunction(1, this) on the shared scheduler. onPagesLoaded
        // is the completion action.
        Observable loader = new ObservableMap<>(Observable.fromList(batch), new PageLoadFunction(1, this)).subscribeOn(scheduler);
        CallbackSubscriber subscriber = new CallbackSubscriber<>(
                new SliderSubscriber(),
                new ErrorLogConsumer2(1),
                (Runnable) this::onPagesLoaded);
        loader.subscribe(subscriber);
        subscription = subscriber;
        // The batch is kept so the next refresh can requeue its pages if this load is still
        // running.
        runningBatch = batch;
    }

    /** Redraws the slider this controller belongs to, on its UI thread, after a batch of loads. */
    private void onPagesLoaded() {
        // Only a PageSliderModel holds the view, so any other controller returns here.
        if (released || !(this instanceof PageSliderModel)) {
            return;
        }
        PageSliderView view = ((PageSliderModel) this).view;
        if (view != null) {
            // The completion can arrive on the loading thread, so the adapter refresh is posted to
            // the view.
            view.post(() -> view.refreshAdapters(false, false));
        }
    }
}
