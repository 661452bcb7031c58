package io;

import app.article.Article;
import app.catalog.loaders.CollectionsApi;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.google.gson.JsonElement;

import java.util.HashSet;

/**
 * The user's bookmark collections on the server: all of them, the ones an article is in, and
 * changes to an article's collections.
 */
public class CollectionRepository implements app.repository.CollectionRepository {

    /** The collections that the article (by its headline id) is in. */
    public static wt.v_2<JsonElement> loadArticleCollections(Service service, String headline) {
        RestRequest request = new RestRequest(service, articlePath(headline));
        return request.get();
    }

    /** Puts the article in exactly the collections of the set (the dialog's selected collections). */
    public static jt.b_2 updateArticleCollections(Service service, Article article, HashSet collections) {
        RestRequest request = new RestRequest(service, articlePath(article.getHeadline()));
        request.contentType = "application/json";
        request.jsonBody = CollectionsApi.buildCollectionsBody(com.evsanor.pressreader.android.reading.nativeflow.model.Collection.keys(collections)).toString();
        return new rt.k_2<>(request.put());
    }

    /** All collections of the user, sorted. */
    public jt.s_2 loadCollections(Service service) {
        return CollectionsApi.fetchCollections(service);
    }

    /**
     * Offline deletion: queues the collection's delete for the current service, to be sent once
     * online.
     */
    @Override
    public Object deleteCollection(com.evsanor.pressreader.android.reading.nativeflow.model.Collection collection) {
        offline.tasks.DeleteCollectionTask task = new offline.tasks.DeleteCollectionTask();
        task.path = collection.id;
        Service service = services.ServiceProvider.currentService();
        if (app.offline.queue.Navigator.find(service, task) == null) {
            app.offline.queue.Navigator.add(service, task);
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    /**
     * Offline edit of a collection's properties: the updater rewrites the collection's JSON (and its
     * entry in the cached collection list, when there is one); the new name and visibility are then
     * copied back onto the collection, which is returned.
     */
    public static com.evsanor.pressreader.android.reading.nativeflow.model.Collection updateCollection(
            com.evsanor.pressreader.android.reading.nativeflow.model.Collection collection,
            mt.b_2<Object, Object> updater) throws java.io.IOException {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("id", collection.id);
        json.addProperty("name", collection.name);
        json.addProperty("isPublic", collection.isPublic);
        updater.f(collection, json);
        collection.name = json.get("name").isJsonNull() ? null : json.get("name").getAsString();
        collection.isPublic = json.get("isPublic").getAsBoolean();

        android.content.Context context = app.di4.PressReaderApp.getInstance().appContext;
        String cacheFile = app.collections.CollectionRepository.CACHE_FILE;
        if (context.getFileStreamPath(cacheFile).exists()) {
            JsonElement cached;
            try (java.io.InputStream in = context.openFileInput(cacheFile)) {
                cached = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
            com.google.gson.JsonArray list = cached.isJsonArray() ? cached.getAsJsonArray()
                    : cached.isJsonObject() && cached.getAsJsonObject().has("collections")
                    ? cached.getAsJsonObject().getAsJsonArray("collections") : null;
            if (list != null) {
                for (JsonElement item : list) {
                    if (item.isJsonObject() && item.getAsJsonObject().has("id")
                            && item.getAsJsonObject().get("id").getAsString().equals(collection.id)) {
                        updater.f(collection, item);
                    }
                }
                try (java.io.OutputStream out = context.openFileOutput(cacheFile, android.content.Context.MODE_PRIVATE)) {
                    out.write(cached.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return collection;
    }

    private static String articlePath(String headline) {
        return "v1/articles/" + headline + "/collections/";
    }
}
