/*
 * Predicate that keeps an article item only when its article's visible flag is true.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import feedmodel.ArticleItem;
import functional.ThrowingPredicate;

public final class ArticleVisibilityFilter implements ThrowingPredicate {
    @Override
    public final boolean test(Object obj) {
        ArticleItem articleItem = (ArticleItem) obj;
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // The item and its article must be non-null, or the test throws NullPointerException.
        if (articleItem.article.visible) {
            return true;
        }
        return false;
    }
}
