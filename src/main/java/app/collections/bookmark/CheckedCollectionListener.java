/*
 * Keeps the adapter's selected and checked collection sets in step with one row's tick box. On a
 * click it reads the box's new state, adds or removes the collection in both sets, then posts a
 * CollectionEvent with code 5 on the event bus.
 */
package app.collections.bookmark;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.events.CollectionEvent;

import app.eventbus.EventBus;

public final class CheckedCollectionListener implements View.OnClickListener {
    public final BookmarkCollectionsAdapter.CollectionViewHolder holder;
    public final Collection collection;

    public CheckedCollectionListener(BookmarkCollectionsAdapter.CollectionViewHolder holder, Collection collection) {
        this.holder = holder;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        // The box has already toggled when this runs, so isChecked gives the new state.
        if (holder.checkBox.isChecked()) {
            holder.adapter.selectedCollections.add(collection);
            holder.adapter.checkedCollections.add(collection);
        } else {
            holder.adapter.selectedCollections.remove(collection);
            holder.adapter.checkedCollections.remove(collection);
        }
        EventBus.INSTANCE.post(new CollectionEvent(5));
    }
}
