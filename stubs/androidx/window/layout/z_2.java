// Hidden name for a merged Runnable lambda (R8 class merging): kind 1 builds a PageHotspotRenderer's hotspots and redraws the weakly held view.
package androidx.window.layout;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.PageHotspotRenderer;

import java.lang.ref.Reference;

public final class z_2 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public z_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PageHotspotRenderer renderer = (PageHotspotRenderer) target;
                View view = (View) ((Reference<?>) argument).get();
                if (view == null) {
                    return;
                }
                renderer.buildHotspots();
                view.invalidate();
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
