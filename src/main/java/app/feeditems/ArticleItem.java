package app.feeditems;

import app.article.Article;

/**
 * A home feed row that shows one article.
 */
public class ArticleItem extends app.feed.ArticleItem {

    public ArticleItem(Article article) {
        super(article);
    }
}
