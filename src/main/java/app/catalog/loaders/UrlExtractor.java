/*
 * Returns the "url" member of a response object as a string. A missing member throws a
 * NullPointerException, and a non-object throws an IllegalStateException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;

import functional.i_2;

public final class UrlExtractor implements i_2<JsonElement, String> {

    @Override
    public String apply(JsonElement jsonElement) {
        return jsonElement.getAsJsonObject().get("url").getAsString();
    }
}
