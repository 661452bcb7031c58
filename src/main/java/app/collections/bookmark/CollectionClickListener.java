package app.collections.bookmark;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.bus.EventBus;
import app.events.CollectionEvent;

/**
 * The "more" button of a collection row: asks the bookmark dialog to show the collection's
 * options (a CollectionEvent of type 3, edit).
 */
public final class CollectionClickListener implements View.OnClickListener {
    public final BookmarkCollectionsAdapter.CollectionViewHolder holder;
    public final int position;
    public final Collection collection;

    public CollectionClickListener(BookmarkCollectionsAdapter.CollectionViewHolder holder, int position, Collection collection) {
        this.holder = holder;
        this.position = position;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        EventBus.instance.post(new CollectionEvent(3, collection));
    }
}
