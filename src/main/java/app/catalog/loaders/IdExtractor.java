/*
 * Reads the id member of a JSON object as a string; a missing id throws NullPointerException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;

public final class IdExtractor implements mt.i_2
{
    @Override
    public final Object apply(Object elem)
    {
        return ((JsonElement) elem).getAsJsonObject().get("id").getAsString();
    }
}
