package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.collections.ArticleData;

public final class JsonMapper implements mt.i_2 {
    public final Service service;

    public JsonMapper(Service service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        ArticleData articleData = new ArticleData();
        articleData.load(this.service, jsonElement.getAsJsonObject());
        return articleData;
    }
}
