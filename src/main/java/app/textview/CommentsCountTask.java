/*
 * Posted by the bridge for an articleCommentsCountUpdate request. It reads "artid" and "count"
 * from the request parameters and passes the count, parsed with Integer.parseInt, with the article
 * id to the dialog listener's onPageChanged. A non-numeric count throws there.
 */
package app.textview;

import app.article.actions.ArticleListener;

import java.util.HashMap;
import java.util.Map;

public final class CommentsCountTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final Map counts;

    public CommentsCountTask(TextViewDialog.JsBridge bridge, HashMap counts) {
        this.bridge = bridge;
        this.counts = counts;
    }

    @Override
    public void run() {
        ArticleListener listener = bridge.outer.viewListener;
        Map map = counts;
        String articleId = (String) map.get("artid");
        listener.onPageChanged(Integer.parseInt((String) map.get("count")), articleId);
    }

}
