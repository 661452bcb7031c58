/*
 * Wraps a search request as a JSON object holding the query text. The two-argument form also sets
 * an "in" field to Articles, and toString returns the JSON text. A JSONException during a put is
 * logged, so the object is left without the keys that failed.
 */
package app.search.helpers;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class SearchQuery {
    public final JSONObject json = new JSONObject();

    public SearchQuery(String query) {
        try {
            json.put("query", query);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    public SearchQuery(String query, int ignoredForAnalytics) {
        try {
            json.put("query", query);
            json.put("in", "Articles");
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    public final String getQuery() {
        // A null query leaves no query key, because put with a null value removes the mapping.
        // optString then returns an empty string rather than throwing.
        return json.optString("query");
    }

    @Override
    public final String toString() {
        return json.toString();
    }
}
