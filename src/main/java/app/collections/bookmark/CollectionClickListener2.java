/*
 * Forwards a tap on a collection row's body to that holder's onBindCollection, passing the
 * collection bound when the listener was made; the base holder does nothing with it.
 */
package app.collections.bookmark;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionClickListener2 implements View.OnClickListener {
    public final BookmarkCollectionsAdapter.CollectionViewHolder holder;
    public final Collection collection;

    public CollectionClickListener2(BookmarkCollectionsAdapter.CollectionViewHolder holder, Collection collection) {
        this.holder = holder;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        holder.onBindCollection(collection);
    }
}
