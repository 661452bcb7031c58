/*
 * Reads the url member of a JSON object as a string; a missing url throws NullPointerException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;

public final class UrlExtractor2 implements mt.i_2
{
    @Override
    public final Object apply(Object obj)
    {
        return ((JsonElement) obj).getAsJsonObject().get("url").getAsString();
    }
}
