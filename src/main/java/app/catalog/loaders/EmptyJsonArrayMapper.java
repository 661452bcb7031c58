package app.catalog.loaders;

import com.google.gson.JsonArray;

/**
 * Replaces any incoming Throwable with a new empty JsonArray, so an error becomes an empty result.
 */
public final class EmptyJsonArrayMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        return new JsonArray();
    }
}
