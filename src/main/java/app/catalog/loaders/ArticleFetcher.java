package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.article.Article;

public final class ArticleFetcher {
    public static final ArrayList items = new ArrayList();

    public static final class ItemKey {
        public final String key;
        public final Article source;

        public ItemKey(Article article, String articleKey) {
            this.key = articleKey;
            this.source = article;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || ItemKey.class != other.getClass()) {
                return false;
            }
            ItemKey itemKey = (ItemKey) other;
            if (!itemKey.key.equals(this.key)) {
                return false;
            }
            if (!itemKey.source.getTitle().equals(this.source.name)) {
                return false;
            }
            return true;
        }
    }

    public static wt.v_2 fetchItems(Service service, HashSet<String> hashSet, String viewType, Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            stringBuilder.append((String) it.next());
            stringBuilder.append(",");
        }
        RestRequest restRequest = new RestRequest(service, "articles/GetItems");
        restRequest.addQueryParam("articles", stringBuilder.toString());
        restRequest.addQueryParam("pages", "");
        restRequest.addQueryParam("options", "1");
        restRequest.addQueryParam("comment", "LatestByAll");
        restRequest.addQueryParam("viewType", viewType);
        if (map != null) {
            for (String paramName : map.keySet()) {
                restRequest.addQueryParam(paramName, map.get(paramName));
            }
        }
        return restRequest.get();
    }

    /** The service the fetched url belongs to. */
    public final Service service;
    /** A full url answering with JSON, such as an issue's article layout. */
    public final android.net.Uri uri;
    /** When set, a failed fetch is not logged. */
    public boolean silent;
    /** Whether a cached answer may be used. */
    public boolean useCache = true;

    public ArticleFetcher(Service service, android.net.Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    /** Fetches {@link #uri} when the returned task is subscribed, and parses the answer as JSON. */
    public async.ObservableTask<com.google.gson.JsonElement> execute() {
        return new async.ObservableTask<>(() -> {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(uri.toString()).openConnection();
            connection.setUseCaches(useCache);
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new java.io.IOException("HTTP " + status + " for " + uri);
                }
                try (java.io.Reader reader = new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    return com.google.gson.JsonParser.parseReader(reader);
                }
            } catch (Exception e) {
                if (!silent) {
                    logging.Logger.error(e);
                }
                throw e;
            } finally {
                connection.disconnect();
            }
        });
    }
}
