package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import functional.ThrowingConsumer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Ignores the value it receives. If the weakly held view still exists, it posts a z_2 built from
 * the renderer and the same weak reference onto that view's queue; once the view is collected,
 * nothing happens.
 */
public final class ViewPostConsumer implements ThrowingConsumer {
    public final PageHotspotRenderer renderer;
    public final WeakReference viewReference;

    public ViewPostConsumer(PageHotspotRenderer renderer, WeakReference viewReference) {
        this.renderer = renderer;
        this.viewReference = viewReference;
    }

    @Override
    public final void accept(Object obj) {
        PageHotspotRenderer pageHotspotRenderer = this.renderer;
        Reference reference = this.viewReference;
        View view = (View) reference.get();
        if (view != null) {
            view.post(new androidx.window.layout.z_2(1, pageHotspotRenderer, reference));
        }
    }
}
