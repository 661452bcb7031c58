package app.repository;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.concurrent.Callable;

/**
 * Deletes a collection through the local repository; used while offline.
 */
public final class DeleteCollectionRequest implements Callable<Object> {
    public final CollectionRepository repository;

    public final Collection collection;

    public DeleteCollectionRequest(final CollectionRepository repository, final Collection collection) {
        this.repository = repository;
        this.collection = collection;
    }

    @Override
    public final Object call() throws Exception {
        return this.repository.deleteCollection(this.collection);
    }
}
