/*
 * Reads the Key member of a JSON object as a string; a missing Key throws NullPointerException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;

public final class KeyExtractor implements mt.i_2
{
    @Override
    public final Object apply(Object obj)
    {
        return ((JsonElement) obj).getAsJsonObject().get("Key").getAsString();
    }
}
