package app.library2;

import app.library.LibraryGroupHolder;

/**
 * Refreshes a view holder when the download update for issueId still matches the item it shows.
 */
public final class RefreshItemRunnable implements Runnable {
    public final MyLibraryController.DownloadCallback.ItemReference reference;
    public final long issueId;

    public RefreshItemRunnable(MyLibraryController.DownloadCallback.ItemReference reference, long id) {
        this.reference = reference;
        this.issueId = id;
    }

    @Override
    public void run() {
        // The holder may have been collected, giving null, which skips the refresh.
        LibraryGroupHolder viewHolder = reference.item.get();
        MyLibraryGroupItem issueItem = viewHolder != null ? viewHolder.getMyLibraryGroupItem() : null;
        // Holders are reused, so the id check keeps an update for one issue from refreshing a
        // holder now bound to another.
        if (issueItem != null && issueItem.item != null && issueItem.item.id == issueId) {
            viewHolder.refresh();
        }
    }
}
