package app.article.actions2;

import app.article.Article;
import app.events.ArticleEvent;
import bus.AppEventBus;
import functions.Invokable;

public final class ArticleDispatchAction implements Invokable {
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
