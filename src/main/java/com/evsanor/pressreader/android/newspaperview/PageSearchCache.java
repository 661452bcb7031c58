/*
 * Holds one view's search state: the current page and its highlight rectangles, the subscriptions
 * that feed them, two caches and a subject of pending queries. clear disposes the subscriptions,
 * nulls the state and empties both caches. Each cache is locked on itself, the same monitor
 * WordHighlightTask takes, so clearing and filling never run inside each other.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import app.article.IssuePage;
import app.article.TextLabel;
import cache.LruMap;
import disposables.Disposables;
import logging.ErrorLogger;
import observers.CallbackSubscriber;
import observers.ConsumerObserver;
import subjects.EventSubject;

import java.util.List;

public final class PageSearchCache {
    public IssuePage page;
    public List<RectF> highlights;
    public ConsumerObserver searchObserver;
    public CallbackSubscriber highlightSubscriber;
    /**
     * Holds word lists keyed by the page index as text; the map is created with a limit of 1.
     */
    public final LruMap<String, List<TextLabel>> wordCache = new LruMap<>(1);
    /**
     * Holds highlight rectangle lists keyed by WordHighlightTask's cacheKey; the map is created
     * with a limit of 3.
     */
    public final LruMap<String, List<RectF>> highlightCache = new LruMap<>(3);
    public final EventSubject<String> pendingSearch = new EventSubject<>();

    public final void clear() {
        CallbackSubscriber highlightSubscriber = this.highlightSubscriber;
        if (highlightSubscriber != null) {
            Disposables.dispose(highlightSubscriber);
        }
        this.highlightSubscriber = null;
        ConsumerObserver searchObserver = this.searchObserver;
        if (searchObserver != null) {
            Disposables.dispose(searchObserver);
        }
        this.searchObserver = null;
        this.page = null;
        this.highlights = null;
        synchronized (this.highlightCache) {
            LruMap<String, List<RectF>> highlightCache = this.highlightCache;
            if (highlightCache != null) {
                try {
                    // Trims with a limit of -1, which is below zero entries. If the trim fails,
                    // the error is logged and clearing continues.
                    highlightCache.trimToSize(-1);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        synchronized (this.wordCache) {
            LruMap<String, List<TextLabel>> wordCache = this.wordCache;
            if (wordCache != null) {
                try {
                    wordCache.trimToSize(-1);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
