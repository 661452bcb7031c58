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

    /** For the popup as the action handlers name it; that popup is always a SmartPopupWindow. */
    public CollectionsMerger(app.article.actions2.RalraRo host) {
        this((SmartPopupWindow) host);
    }

    @Override
    public JsonElement apply(JsonElement articleCollections, JsonElement allCollections) {
        host.mCachedJson = allCollections;
        // Throws if the article's answer lacks a collections array.
        host.populateArticles(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), allCollections);
        return articleCollections;
    }
}
