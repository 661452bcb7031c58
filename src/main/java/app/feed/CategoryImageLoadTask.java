/*
 * For each items.ArticleItem in sourceItems whose article has no imageInfo yet, asks the category
 * feed's imageResolver to pick a page and stores the result on the article, then returns
 * resolvedItems. The articles are changed in place, so anyone holding those items sees the picked
 * page.
 */
package app.feed;

import app.article.Article;
import app.article.ArticlePage;
import app.di4.MainApp;
import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.p9_2;
import items.ArticleItem;
import items.Item;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryImageLoadTask implements Callable {
    public final CategoryFeed categoryFeed;
    public final List sourceItems;
    public final List resolvedItems;

    public CategoryImageLoadTask(CategoryFeed categoryFeed, List sourceItems, List resolvedItems) {
        this.categoryFeed = categoryFeed;
        this.sourceItems = sourceItems;
        this.resolvedItems = resolvedItems;
    }

    @Override
    public final Object call() {
        for (Item item : (List<Item>) this.sourceItems) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                // Articles that already carry imageInfo are skipped, so running the task again
                // over the same items picks nothing new.
                if (article.imageInfo == null) {
                    app.article.Article2 pageInfo = this.categoryFeed.imageResolver.pickPage(article);
                    if (pageInfo != null) {
                        article.imageInfo = pageInfo;
                        c_2.e(MainApp.getInstance().appContext).r(p9_2.c(pageInfo)).U();
                    }
                }
            }
        }
        // The result is resolvedItems, not sourceItems, and neither list gains or loses entries
        // here.
        return this.resolvedItems;
    }
}
