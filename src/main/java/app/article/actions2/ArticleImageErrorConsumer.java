package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleImageController;

import app.article.Article;
import functional.ThrowingConsumer;
import logging.Logger;

public final class ArticleImageErrorConsumer implements ThrowingConsumer {

    public final boolean isRetry;

    public final int width;

    public final int height;

    public final View targetView;

    public final Article article;

    public final ArticleImageController view;

    public ArticleImageErrorConsumer(ArticleImageController controller, Article article, View view2, int i, int i2, boolean z) {
        this.view = controller;
        this.article = article;
        this.targetView = view2;
        this.width = i;
        this.height = i2;
        this.isRetry = z;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        ArticleImageController controller = this.view;
        // The failure is logged first, then progress is hidden and a fallback is shown at the
        // captured size and target.
        Logger.error(th);
        controller.hideProgress();
        // isRetry comes from the caller and is passed unchanged to showFallback.
        controller.showFallback(this.width, this.height, this.targetView, this.article, this.isRetry);
    }
}
