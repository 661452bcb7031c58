package app.feed;

import app.article.Article;
import items.ArticleItem;
import items.Item;
import java.util.function.UnaryOperator;

/**
 * An ArticleItem whose article title matches the replacement's title becomes a new ArticleItem.
 * Every other item is returned unchanged.
 */
public final class ItemReplacer implements UnaryOperator {
    public final Article replacement;

    public ItemReplacer(Article replacement) {
        this.replacement = replacement;
    }

    @Override
    public final Object apply(Object obj) {
        Item item = (Item) obj;
        return item instanceof ArticleItem ? ((ArticleItem) item).article.getTitle().equals(this.replacement.getTitle()) ? new ArticleItem(this.replacement) : item : item;
    }
}
