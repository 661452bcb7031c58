package app.feed;

import app.di4.MainApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import logging.Logger;
import streams.StreamUtils;

/**
 * The home feed as last cached, for reading offline: an object with the cached page items under
 * "items" (homefeed_cache) and the cached related stories under "relatedStories"
 * (related_stories_cache). A missing or unreadable cache gives an empty array.
 */
public final class Hotspot implements Callable<JsonElement> {

    @Override
    public final JsonElement call() {
        JsonObject result = new JsonObject();
        result.add("items", readCache("homefeed_cache"));
        result.add("relatedStories", readCache("related_stories_cache"));
        return result;
    }

    private static JsonArray readCache(String fileName) {
        try (FileInputStream fis = MainApp.getInstance().appContext.openFileInput(fileName)) {
            JsonElement cached = new JsonParser().parse(StreamUtils.readAll(fis).toString());
            if (cached != null && cached.isJsonArray()) {
                return cached.getAsJsonArray();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return new JsonArray();
    }
}
