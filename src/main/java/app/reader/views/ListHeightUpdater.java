/*
 * Runnable that applies the list's targetHeight through setHeight, but only when the target is
 * positive; a zero or negative target leaves the height alone.
 */
package app.reader.views;

import com.evsanor.pressreader.android.view.ListLayoutRecyclerView;

public final class ListHeightUpdater implements Runnable {
    public final ListLayoutRecyclerView list;
    public ListHeightUpdater(ListLayoutRecyclerView list) {
        this.list = list;
    }
    @Override
    public final void run() {
        if (this.list.targetHeight > 0) {
            this.list.setHeight(this.list.targetHeight);
        }
    }
}
