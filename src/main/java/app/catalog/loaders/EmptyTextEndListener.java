/*
 * A SAX text-end listener that keeps the GiftAllocationHolder it was given and discards the
 * element's text on each call.
 */
package app.catalog.loaders;

import android.sax.EndTextElementListener;

public final class EmptyTextEndListener implements EndTextElementListener {

    public final GiftAllocation.GiftAllocationHolder target;

    public EmptyTextEndListener(GiftAllocation.GiftAllocationHolder target) {
        this.target = target;
    }

    @Override
    public void end(String val) {
        // The element text is not used.
    }
}
