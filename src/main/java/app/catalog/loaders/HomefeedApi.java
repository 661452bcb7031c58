/*
 * Static helpers for homefeed REST calls: fetching items, putting a token, and loading the preload
 * resource. getPreloadedJson caches responses in Placeholders.emptyResult keyed by URL. Every
 * lookup and store happens under LOCK, so concurrent callers reuse one entry instead of each
 * fetching it.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import services.ServiceProvider;

import java.util.Date;

public final class HomefeedApi {
    public static final Object LOCK = new Object();

    /**
     * Every argument becomes a query parameter on a GET to v1/homefeed/items on the current
     * service; numbers and the boolean are sent as their text form, so include=true becomes
     * "true". The result is whatever RestRequest.get() returns.
     */
    public static wt.v_2 getHomefeedItems(int direction, int limit, String token, String injectArticleId, boolean include) {
        RestRequest restRequest = new RestRequest(ServiceProvider.get(), "v1/homefeed/items");
        restRequest.addQueryParam("direction", String.valueOf(direction));
        restRequest.addQueryParam("token", token);
        restRequest.addQueryParam("limit", String.valueOf(limit));
        restRequest.addQueryParam("include", Boolean.toString(include));
        restRequest.addQueryParam("injectArticleId", injectArticleId);
        restRequest.addQueryParam("articleFields", Integer.toString(3439));
        return restRequest.get();
    }

    public static JsonElement getPreloadedJson(Service service, boolean forceReload) {
        JsonElement jsonElement = null;
        // A null or local service returns null without building a request.
        if (service == null || service.isLocal) {
            return null;
        }
        RestRequest restRequest = new RestRequest(service, "preload");
        // The cache key is the URL, plus the body's hash when a body is set, so the same URL with
        // different bodies gets separate entries.
        String buildUrl = restRequest.responseBody == null ? restRequest.buildUrl() : restRequest.buildUrl() + restRequest.responseBody.hashCode();
        if (buildUrl == null) {
            return null;
        }
        Object obj = LOCK;
        synchronized (obj) {
            // forceReload skips only the lookup; a fresh result is still stored, which replaces
            // the old entry.
            if (!forceReload) {
                jsonElement = (JsonElement) Placeholders.emptyResult.get(buildUrl);
            }
            if (jsonElement == null) {
                try {
                    // The fetch runs while LOCK is held, so other callers wait rather than issue
                    // duplicate requests. A failure goes to xz.a_2.a and leaves jsonElement null,
                    // so nothing is cached and null is returned.
                    jsonElement = restRequest.get().f();
                } catch (Throwable th) {
                    xz.a_2.a(th);
                }
                if (jsonElement != null) {
                    // kept for 15 minutes
                    Placeholders.emptyResult.put(buildUrl, 900000 + new Date().getTime(), jsonElement);
                }
            }
        }
        return jsonElement;
    }

    /**
     * Sends {"token": token} as the body of a PUT to v1/homefeed/token and wraps the result in
     * rt.k_2.
     */
    public static rt.k_2 postHomefeedToken(String token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        RestRequest restRequest = new RestRequest(ServiceProvider.get(), "v1/homefeed/token");
        restRequest.responseBody = jsonObject.toString();
        return new rt.k_2<>(restRequest.put());
    }
}
