package app.article.actions2;

import com.google.gson.JsonElement;

import java.util.Set;

import articles.ArticleSet;
import functional.ThrowingConsumer;

public final class JsonLoadConsumer implements ThrowingConsumer {

    public final Set items;

    public final SmartPopupWindow host;

    public final ArticleSet articleSet;

    public JsonLoadConsumer(SmartPopupWindow smartPopupWindow, Set set, ArticleSet articleSet) {
        this.host = smartPopupWindow;
        this.items = set;
        this.articleSet = articleSet;
    }

    @Override
    public final void accept(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        SmartPopupWindow smartPopupWindow = this.host;
        // The JSON is stored first; onCollectionsLoaded then runs with null in place of collections
        // and Boolean.FALSE as its flag.
        smartPopupWindow.mCachedJson = jsonElement;
        smartPopupWindow.onCollectionsLoaded(null, this.items, this.articleSet, Boolean.FALSE);
    }
}
