package app.catalog.loaders;

import com.google.gson.JsonElement;

/**
 * Returns the items member of a JSON object, or null when absent.
 */
public final class ItemsMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        return ((JsonElement) obj).getAsJsonObject().get("items");
    }
}
