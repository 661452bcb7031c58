package feedmodel;

import app.article.Article;

/**
 * An article card of the home feed.
 */
public class ArticleItem extends app.feeditems.ArticleItem {
    public ArticleItem(Article article) {
        super(article);
    }
}
