package app.textview;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.analytics3.SwitchRunnable;
import app.article.actions.ArticleListener;
import app.logging.Logger;
import app.search.helpers.SearchQuery;

/**
 * Data the web view handed back for a waiting request ([resultType]): "startSearch" closes the
 * dialog and runs the search described by the JSON [tokens]; "showUserProfileView" opens the
 * user's account screen.
 */
public final class ResultsTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final String resultType;
    public final String tokens;

    public ResultsTask(TextViewDialog.JsBridge bridge, String resultType, String tokens) {
        this.bridge = bridge;
        this.resultType = resultType;
        this.tokens = tokens;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        if ("startSearch".equals(resultType)) {
            ArticleListener listener = dialog.viewListener;
            SearchQuery query;
            try {
                JSONObject data = new JSONObject(tokens);
                query = new SearchQuery(data.optString("query"));
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    query.json.put(key, data.get(key));
                }
            } catch (JSONException e) {
                Logger.error(e);
                query = new SearchQuery(tokens);
            }
            dialog.release();
            if (listener != null) {
                listener.onSearch(query);
            }
        } else if ("showUserProfileView".equals(resultType)) {
            new SwitchRunnable(1, bridge).run();
        }
    }
}
