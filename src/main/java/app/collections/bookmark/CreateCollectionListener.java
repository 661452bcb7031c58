/*
 * Posts a CollectionEvent with code 1 on the event bus whenever the create-new row is tapped.
 */
package app.collections.bookmark;

import android.view.View;

import app.events.CollectionEvent;

import app.eventbus.EventBus;

public final class CreateCollectionListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        EventBus.INSTANCE.post(new CollectionEvent(1));
    }
}
