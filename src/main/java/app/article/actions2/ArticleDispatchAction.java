/*
 * Function0 that posts an ArticleEvent wrapping its article to the shared AppEventBus each time it
 * is invoked, and returns null.
 */
package app.article.actions2;

import app.article.Article;
import app.events.ArticleEvent;
import bus.AppEventBus;
import kotlin.jvm.functions.Function0;

public final class ArticleDispatchAction implements Function0 {
    public final Article article;

    public ArticleDispatchAction(Article article) {
        this.article = article;
    }

    @Override
    public final Object invoke() {
        AppEventBus.instance.post(new ArticleEvent(this.article));
        return null;
    }
}
