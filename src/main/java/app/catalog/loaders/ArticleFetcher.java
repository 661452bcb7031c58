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
                restRequest.addQueryParam(restRequest2, (String) map.get(restRequest2));
            }
        }
        return restRequest.get();
    }
}
