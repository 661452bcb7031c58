/*
 * On dialog dismissal, disposes the owning dialog's subscriptions. When a collections adapter
 * exists, it also disposes the adapter's subscriptions and recycles the adapter's pages view
 * holder if one is attached.
 */
package app.actions;

import android.content.DialogInterface;

import app.collections.bookmark.BookmarkCollectionsAdapter;
import app.collections.bookmark.BookmarkCollectionsAdapter.PagesViewHolder;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final EditBookmarkDialog owner;

    public DismissListener(EditBookmarkDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.disposables.dispose();
        BookmarkCollectionsAdapter adapter = this.owner.adapter;
        // Both the adapter and its pagesViewHolder may be null, so each is checked before use.
        if (adapter != null) {
            adapter.disposables.dispose();
            PagesViewHolder pagesViewHolder = adapter.pagesViewHolder;
            if (pagesViewHolder != null) {
                pagesViewHolder.recycle();
            }
        }
    }
}
