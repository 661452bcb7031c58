package com.evsanor.pressreader.android.newspaperview;

import functional.Predicate;

import java.lang.ref.WeakReference;

/**
 * Tests true when the renderer reports itself interactive, or when the weakly held view has been
 * collected. The value under test is ignored.
 */
public final class ViewStalePredicate implements Predicate {
    public final PageHotspotRenderer renderer;
    public final WeakReference viewReference;

    public ViewStalePredicate(PageHotspotRenderer renderer, WeakReference viewReference) {
        this.renderer = renderer;
        this.viewReference = viewReference;
    }

    @Override
    public final boolean test(Object obj) {
        PageHotspotRenderer pageHotspotRenderer = this.renderer;
        WeakReference weakReference = this.viewReference;
        return pageHotspotRenderer.isInteractive() || weakReference.get() == null;
    }
}
