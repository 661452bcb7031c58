/*
 * Callable that renames a collection and sets its public flag. When call is invoked, it passes the
 * collection and a CollectionPropertiesUpdater holding the new name and flag to the static
 * CollectionRepository.updateCollection. Any IOException from that update is thrown on to the
 * caller of call.
 */
package io;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CollectionPublisher implements Callable {
    public final CollectionRepository repository;

    public final String name;

    public final Collection collection;

    public final boolean isPublic;

    public CollectionPublisher(final CollectionRepository collectionManager, final Collection collection, final String name, final boolean isPublic) {
        this.repository = collectionManager;
        this.collection = collection;
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final Object call() throws IOException {
        return CollectionRepository.updateCollection(this.collection, new CollectionPropertiesUpdater(this.name, this.isPublic));
    }
}
