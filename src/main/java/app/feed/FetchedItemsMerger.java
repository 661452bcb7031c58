package app.feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import functional.Function;
import java.util.HashMap;

/**
 * Puts the articles fetched for a home-feed page's incomplete entries (the "Articles" of the
 * answer) into the "data" of the matching type-1 entries, caches the completed page in the
 * direction it was loaded, and hands the page on.
 */
public final class FetchedItemsMerger implements Function {
    public final HomeFeedSource feedSource;
    public final JsonArray items;
    public final int direction;

    public FetchedItemsMerger(HomeFeedSource feedSource, JsonArray items, int direction) {
        this.feedSource = feedSource;
        this.items = items;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object response) {
        JsonElement articlesElement = response instanceof JsonElement && ((JsonElement) response).isJsonObject()
                ? ((JsonElement) response).getAsJsonObject().get("Articles") : null;
        if (articlesElement != null && articlesElement.isJsonArray()) {
            HashMap<String, JsonElement> articles = new HashMap<>();
            for (JsonElement article : articlesElement.getAsJsonArray()) {
                JsonObject articleObject = article.getAsJsonObject();
                JsonElement id = articleObject.has("Id") ? articleObject.get("Id") : articleObject.get("id");
                if (id != null && !id.isJsonNull()) {
                    articles.put(id.getAsString(), article);
                }
            }
            for (JsonElement entry : this.items) {
                JsonObject item = entry.getAsJsonObject();
                String id = item.get("id").getAsString();
                boolean missing = item.get("data") == null || item.get("data").isJsonNull();
                if (item.get("type") != null && !item.get("type").isJsonNull()
                        && item.get("type").getAsInt() == 1 && missing && articles.containsKey(id)) {
                    item.add("data", articles.get(id));
                }
            }
        }
        this.feedSource.notifyProgress(this.items, this.direction, 0);
        return this.items;
    }
}
