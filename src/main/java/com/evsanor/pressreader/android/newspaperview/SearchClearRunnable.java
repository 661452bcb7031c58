package com.evsanor.pressreader.android.newspaperview;

import functional.ThrowingRunnable;

/**
 * When run, publishes an empty query string to the search cache's pendingSearch subject, for
 * whatever subscribes to it.
 */
public final class SearchClearRunnable implements ThrowingRunnable {
    public final PageSearchCache searchCache;

    public SearchClearRunnable(PageSearchCache searchCache) {
        this.searchCache = searchCache;
    }

    @Override
    public final void run() {
        searchCache.pendingSearch.onNext("");
    }
}
