package merging;

import com.google.gson.JsonElement;

import app.article.actions2.SmartPopupWindow;
import io.reactivex.functions.BiFunction;

/**
 * Joins the article's own collections with the full collection list: the full list is kept on the
 * popup, the popup's rows are filled from both, and the article's collections are passed on.
 */
public final class CollectionsMerger implements BiFunction<JsonElement, JsonElement, JsonElement> {

    public final SmartPopupWindow host;

    public CollectionsMerger(SmartPopupWindow host) {
        this.host = host;
    }

    @Override
    public JsonElement apply(JsonElement articleCollections, JsonElement allCollections) {
        host.setJson(allCollections);
        // Throws if the article's answer lacks a collections array.
        host.populateArticles(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), allCollections);
        return articleCollections;
    }
}
