/*
 * Runnable that has the article view lay out its images using the maximum image width read when
 * the task runs, not when it is created.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleImageRunnable implements Runnable {

    public final ArticleDetailsView view;

    public ArticleImageRunnable(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void run() {
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView view = this.view;
        view.layoutImages(view.getImageMaxWidth());
    }
}
