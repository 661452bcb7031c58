/*
 * Builds a type 2 Collection from a numeric id, copying the name and public flag given at
 * construction; the id is the Long as a string, so 42 gives "42".
 */
package io;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionMapper implements mt.i_2 {
    public final String name;

    public final boolean isPublic;

    public CollectionMapper(final String name, final boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final Object apply(final Object o) {
        final Long n = (Long) o;
        final Collection collection = new Collection();
        collection.id = String.valueOf(n);
        collection.name = this.name;
        collection.isPublic = this.isPublic;
        collection.type = 2;
        return collection;
    }
}
