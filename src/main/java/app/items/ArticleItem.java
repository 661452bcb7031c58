package app.items;

import app.article.Article;

/**
 * A row that shows one article.
 */
public class ArticleItem extends app.feed.ArticleItem implements Item {

    public ArticleItem(Article article) {
        super(article);
    }
}
