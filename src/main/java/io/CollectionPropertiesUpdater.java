/*
 * Writes the stored name and isPublic into the JSON object passed as the second argument, changing
 * it in place; the first argument is ignored. CollectionPublisher passes it to
 * CollectionRepository.updateCollection.
 */
package io;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CollectionPropertiesUpdater implements mt.b_2 {
    public final String name;

    public final boolean isPublic;

    public CollectionPropertiesUpdater(final String name, final boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final void f(final Object o, final Object o2) {
        final JsonObject asJsonObject = ((JsonElement) o2).getAsJsonObject();
        asJsonObject.addProperty("name", this.name);
        asJsonObject.addProperty("isPublic", Boolean.valueOf(this.isPublic));
    }
}
