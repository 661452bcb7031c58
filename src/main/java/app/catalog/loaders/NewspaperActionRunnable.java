package app.catalog.loaders;

import app.eventbus.EventBus;
import app.events.ArticleIdEvent;

/**
 * Runs once the server has removed an article from the user's collections: tells the app, by the
 * article's id, that the article changed.
 */
public final class NewspaperActionRunnable implements mt.a_2 {
    public final int kind;
    public final String articleId;

    public NewspaperActionRunnable(int kind, String articleId) {
        this.kind = kind;
        this.articleId = articleId;
    }

    @Override
    public final void run() {
        EventBus.instance.post(new ArticleIdEvent(articleId));
    }
}
