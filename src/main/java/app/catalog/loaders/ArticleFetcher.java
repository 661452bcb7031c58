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

        public ItemKey(Article article, String str) {
            this.key = str;
            this.source = article;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ItemKey.class != obj.getClass()) {
                return false;
            }
            ItemKey itemKey = (ItemKey) obj;
            if (!itemKey.key.equals(this.key)) {
                return false;
            }
            if (!itemKey.source.getTitle().equals(this.source.name)) {
                return false;
            }
            return true;
        }
    }

    public static wt.v_2 fetchItems(Service service, HashSet<String> hashSet, String str, Map<String, String> map) {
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
        restRequest.addQueryParam("viewType", str);
        if (map != null) {
            for (String restRequest2 : map.keySet()) {
                restRequest.addQueryParam(restRequest2, map.get(restRequest2));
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
