package app.repository;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/**
 * The local store of the user's collections, used when there is no connection.
 */
public interface CollectionRepository {
    /**
     * Removes the collection from the local store and returns the updated collection list.
     */
    Object deleteCollection(Collection collection) throws Exception;
}
