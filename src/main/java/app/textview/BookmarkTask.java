package app.textview;

import java.util.Map;

import app.eventbus.EventBus;
import app.events.ArticleIdEvent;

/**
 * The text view's "bookmarked" command: the article ("artid") was bookmarked in the web view, so
 * the app is told, by the article's id, that the article changed.
 */
public final class BookmarkTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final Map<String, String> params;

    public BookmarkTask(TextViewDialog.JsBridge bridge, Map<String, String> params) {
        this.bridge = bridge;
        this.params = params;
    }

    @Override
    public void run() {
        EventBus.instance.post(new ArticleIdEvent(params.get("artid")));
    }
}
