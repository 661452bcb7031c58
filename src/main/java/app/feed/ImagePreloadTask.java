/*
 * Gives a picture to feed articles that have none, then returns a list passed in at construction.
 * call walks the items and skips anything that is not an ArticleItem or already has imageInfo. For
 * the rest it asks the provider's PagePicker for a page, stores the page on the article and hands
 * it to the chain below. The work shows only through the shared Article objects.
 */
package app.feed;

import app.article.Article;
import app.article.ArticleImage;
import app.article.ui.PagePicker;
import app.di4.PressReaderApp;
import app.items.ArticleItem;
import app.items.Item;

import com.google.android.gms.internal.measurement.p9_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImagePreloadTask implements Callable {
    public final ProfileFeedProvider provider;

    public final List items;

    public final List result;

    public ImagePreloadTask(ProfileFeedProvider provider, List items, List result) {
        this.provider = provider;
        this.items = items;
        this.result = result;
    }

    @Override
    public final Object call() {
        ProfileFeedProvider provider = this.provider;
        Iterator<Item> iterator = this.items.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            Item item = iterator.next();
            boolean b = item instanceof ArticleItem;
            if (!b) {
                continue;
            }

            ArticleItem articleItem = (ArticleItem) item;
            Article article = articleItem.article;
            // Articles that already carry imageInfo are left alone, so a repeated call does not
            // pick again.
            boolean hasImage = article.imageInfo != null;
            if (hasImage) {
                continue;
            }

            PagePicker loader = provider.loader;
            app.article.Article2 page = loader.pickPage(article);
            // A null page leaves imageInfo null, so that article is tried again on a later call.
            if (page != null) {
                article.imageInfo = page;

                // Warm up the image cache for the picked page
                PressReaderApp instance = PressReaderApp.getInstance();
                com.bumptech.glide.c_2.e(instance.appContext).r(p9_2.c(page)).U();
            }
        }

        // The result list is returned untouched; it is not the items list that was walked.
        return this.result;
    }
}
