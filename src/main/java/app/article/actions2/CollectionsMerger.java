/*
 * Combiner for two JSON results. The second is cached on the popup window and, with the first
 * one's collections array, used to populate the popup's articles. The first is returned unchanged.
 */
package app.article.actions2;

import com.google.gson.JsonElement;

import functional.ThrowingBiFunction;

public final class CollectionsMerger implements ThrowingBiFunction {

    public final SmartPopupWindow host;

    public CollectionsMerger(SmartPopupWindow smartPopupWindow) {
        this.host = smartPopupWindow;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        JsonElement jsonElement = (JsonElement) obj;
        JsonElement jsonElement2 = (JsonElement) obj2;
        SmartPopupWindow smartPopupWindow = this.host;
        // The cache is written before populateArticles runs, so that call already sees the new
        // JSON.
        smartPopupWindow.mCachedJson = jsonElement2;
        // Throws if the first element is not an object holding a collections array.
        smartPopupWindow.populateArticles(jsonElement.getAsJsonObject().get("collections").getAsJsonArray(), jsonElement2);
        return jsonElement;
    }
}
