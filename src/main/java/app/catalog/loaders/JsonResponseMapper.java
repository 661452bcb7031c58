/*
 * Maps a JSON response to GiftData by normalizing the object with JsonUtils first. A non-object
 * element makes getAsJsonObject throw an IllegalStateException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import json.JsonUtils;
import app.gifts.GiftData;
import functional.i_2;

public final class JsonResponseMapper implements i_2<JsonElement, GiftData> {

    @Override
    public GiftData apply(JsonElement jsonElement) {
        JsonObject jsObj = jsonElement.getAsJsonObject();
        JsonUtils.normalize(jsObj);
        return new GiftData(jsObj);
    }
}
