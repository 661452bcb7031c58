/*
 * Text listener for the article view that only stores the view given at construction and adds no
 * handling.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleTextListener implements ArticleText.TextListener {

    public final ArticleDetailsView view;

    public ArticleTextListener(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }
}
