/*
 * Consumes the result of removing a collection. It hides the owner's progress indicator, takes the
 * collection out of the bookmarks list adapter, renumbers the remaining collections and notifies
 * the list. It then runs the optional onDone callback.
 */
package app.actions;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.collections.bookmark.BookmarkCollectionsAdapter;

public final class CollectionRemovedHandler implements mt.e_2 {
    public final EditBookmarkDialog owner;
    public final Collection collection;
    public final Runnable onDone;

    public CollectionRemovedHandler(EditBookmarkDialog owner, Collection collection,  Runnable onDone) {
        this.owner = owner;
        this.collection = collection;
        this.onDone = onDone;
    }

    @Override
    public final void accept(Object value) {
        JsonElement element = (JsonElement) value;
        this.owner.dismissProgress();
        BookmarkCollectionsAdapter adapter = (BookmarkCollectionsAdapter) this.owner.bookmarksList.getAdapter();
        adapter.collections.remove(this.collection);
        // Positions start after the summary row when that row is shown: with it the first
        // remaining collection gets position 2, without it position 1.
        int offset = adapter.hasSummaryRow ? 1 : 0;
        int position = offset + 1;

        // renumber the remaining collections
        for (Collection item : adapter.collections) {
            item.position = position++;
        }

        // Uses the removed collection's own position, which the loop above left unchanged because
        // the collection was already out of the list.
        adapter.notifyItemRemoved(this.collection.position);
        Runnable onDone;
        if ((onDone = this.onDone) != null) {
            onDone.run();
        }
    }
}
