package app.feed;

import app.article.Article;
import functional.Function;
import items.Item;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the articles out of a loaded list (its article rows of either ArticleItem type) into
 * feedBase.articles, notifies, and passes the list through.
 */
public final class ArticleAppender implements Function {
    public final FeedBase feedBase;
    public final boolean append;

    public ArticleAppender(FeedBase feedBase, boolean append) {
        this.feedBase = feedBase;
        this.append = append;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ArrayList<Article> articles = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof ArticleItem) {
                articles.add(((ArticleItem) item).article);
            } else if (item instanceof items.ArticleItem) {
                // the article rows of the feeds that make items.ArticleItem rows (an issue's articles), as the code names them here
                articles.add(((items.ArticleItem) item).article);
            }
        }
        // When appending, articles go at the end. Otherwise they are inserted as one block at the
        // front, keeping their order.
        if (this.append) {
            this.feedBase.articles.addAll(articles);
        } else {
            this.feedBase.articles.addAll(0, articles);
        }
        this.feedBase.notifyChanged();
        return list;
    }
}
