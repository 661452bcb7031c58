package app.items;

import app.article.Article;

/**
 * A row that shows one article: the home feed's article card, as the parsers make it.
 */
public class ArticleItem extends feedmodel.ArticleItem implements Item {

    public ArticleItem(Article article) {
        super(article);
    }
}
