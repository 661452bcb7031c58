/*
 * Swaps in replacement only for an article whose getTitle() equals replacement.name; every other
 * article is returned as the same object.
 */
package app.feed;

import app.article.Article;
import java.util.function.UnaryOperator;

public final class ArticleReplacer implements UnaryOperator {
    public final Article replacement;

    public ArticleReplacer(Article replacement) {
        this.replacement = replacement;
    }

    @Override
    public final Object apply(Object obj) {
        Article article = (Article) obj;
        return !article.getTitle().equals(this.replacement.name) ? article : this.replacement;
    }
}
