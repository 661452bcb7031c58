/*
 * PagePicker variant that skips all size scoring and returns the first image of the article.
 * Related articles win over the article's own image list when non-empty, and null comes back for a
 * null article or a null list.
 */
package app.article.ui;

import android.content.Context;

import java.util.ArrayList;

import app.article.Article;
import app.article.Article2;
import util.CollectionUtils;

public final class FirstPagePicker extends PagePicker {
    @Override
    public final Article2 pickPage(Article article) {
        ArrayList<Article2> images;
        Article2 first = null;
        if (article != null) {
            if (article.relatedArticles == null || article.relatedArticles.isEmpty()) {
                images = article.getImageList();
            } else {
                images = article.relatedArticles;
            }
            if (images != null) {
                // Whatever CollectionUtils.firstOrNull yields for the chosen list is returned as
                // is.
                first = CollectionUtils.firstOrNull(images);
            }
        }
        return first;
    }

    public FirstPagePicker(Context context, int width, int height) {
        super(context, width, height);
    }
}
