/*
 * Fills in missing article bodies in a feed's entry list from a response object. apply reads the
 * object's "Articles" array, indexes it by "Id", then walks the entries held since construction
 * and attaches the matching article as "Data" on each type-1 entry that lacks one. The entries
 * array is changed in place, reported through the parser's notifyProgress, and returned.
 */
package app.feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

public final class ArticleMerger implements mt.i_2 {
    public final FeedBase parser;
    public final JsonArray entries;

    public ArticleMerger(FeedBase parser, JsonArray entries) {
        this.parser = parser;
        this.entries = entries;
    }

    @Override
    public final Object apply(Object o) {
        FeedBase parser = this.parser;
        JsonElement articlesElement = ((JsonElement) o).getAsJsonObject().get("Articles");
        JsonArray entries = this.entries;
        boolean isArray = articlesElement != null && articlesElement.isJsonArray();
        if(isArray) {
            JsonArray articlesArray = articlesElement.getAsJsonArray();
            int articlesSize = articlesArray.size();
            if (articlesSize > 0) {
                // Keyed by article Id, so when two articles share an Id the later one in the array
                // wins.
                HashMap<String, JsonElement> map = new HashMap<>(articlesSize);
                for (JsonElement e : articlesArray) {
                    JsonObject articleObject = e.getAsJsonObject();
                    String id = articleObject.get("Id").getAsString();
                    map.put(id, e);
                }

                int entriesSize = entries.size();
                for(int i = 0; i < entriesSize; i++) {
                    JsonObject obj = entries.get(i).getAsJsonObject();
                    // Entries may spell the keys in either case, and "Id" wins when both are
                    // present; if neither exists, get returns null and getAsString throws.
                    String id = (obj.has("Id") ? obj.get("Id") : obj.get("id")).getAsString();
                    int type = (obj.has("Type") ? obj.get("Type") : obj.get("type")).getAsInt();
                    // Only type 1 entries whose Data is absent or JSON null are filled, so
                    // existing Data is never overwritten.
                    if(type == 1 && (!obj.has("Data") || obj.get("Data").isJsonNull()) && map.containsKey(id)) {
                        obj.add("Data", map.get(id));
                    }
                }
            }
        }

        // This also runs when Articles is missing, empty or not an array, so the entries are still
        // passed on, unchanged in that case.
        parser.notifyProgress(entries, 1, 0);
        return entries;
    }
}
