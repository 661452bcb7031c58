package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;

public final class CollectionsApi {
    public static rt.o_2 deleteCollections(Service service, String articleId) {
        RestRequest restRequest = new RestRequest(service, android.support.v4.media.b_2.a("v1/articles/", articleId, "/collections/"));
        restRequest.method = "DELETE";
        return new rt.k_2<>(restRequest.execute()).d(new NewspaperActionRunnable(0, articleId));
    }

    public static wt.t_2 fetchCollections(Service service) {
        return new wt.t_2<>(new wt.r_2<>(new RestRequest(service, "collections/").get(), new ItemsFieldMapper()), new SortedListMapper(0), null);
    }

    /** All collections of the user on the service (the answer's "items"); an error gives an empty list. */
    public static operators.FallbackSingle loadCollections(Service service) {
        return new operators.FallbackSingle<>(new wt.r_2<>(new RestRequest(service, "collections/").get(), new ItemsFieldMapper()), new SortedListMapper(0), null);
    }

    public static wt.t_2 fetchUserCollections(Service service, String userId) {
        RestRequest restRequest = new RestRequest(service, "user/".concat(String.valueOf(URLEncoder.encode(userId))).concat("/collections"));
        restRequest.authRequired = true;
        return new wt.t_2<>(new wt.r_2<>(restRequest.get(), new ItemsMapper()), new EmptyJsonArrayMapper(), null);
    }

    public static JsonObject buildCollectionsBody(HashSet<String> hashSet) {
        JsonObject jsonObject = new JsonObject();
        if (hashSet.size() <= 0) {
            jsonObject.add("collections", new JsonArray());
        } else {
            JsonArray jsonArray = new JsonArray();
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                JsonObject collectionEntry = new JsonObject();
                collectionEntry.addProperty("id", (String) it.next());
                jsonArray.add(collectionEntry);
            }
            jsonObject.add("collections", jsonArray);
        }
        return jsonObject;
    }
}
