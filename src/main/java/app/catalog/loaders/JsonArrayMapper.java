package app.catalog.loaders;

import com.google.gson.JsonElement;

/**
 * Returns the element as a JsonArray; any other element type makes getAsJsonArray throw.
 */
public final class JsonArrayMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        return ((JsonElement) obj).getAsJsonArray();
    }
}
