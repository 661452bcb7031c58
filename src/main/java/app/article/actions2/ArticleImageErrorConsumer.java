package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

import app.article.Article;
import functional.ThrowingConsumer;
import logging.Logger;

public final class ArticleImageErrorConsumer implements ThrowingConsumer {

    public final boolean isRetry;

    public final int width;

    public final int height;

    public final View targetView;

    public final Article article;

    public final ArticlePopupPresenter view;

    public ArticleImageErrorConsumer(ArticlePopupPresenter controller, Article article, View target, int x, int y, boolean retry) {
        this.view = controller;
        this.article = article;
        this.targetView = target;
        this.width = x;
        this.height = y;
        this.isRetry = retry;
    }

    @Override
    public final void accept(Object error) {
        Throwable th = (Throwable) error;
        ArticlePopupPresenter controller = this.view;
        // The failure is logged first, then progress is hidden and the popup with tools is shown at
        // the tap position and target.
        Logger.error(th);
        controller.dismissProgress();
        // isRetry comes from the caller and is passed unchanged as the full tool set flag.
        controller.showPopupWithTools(this.width, this.height, this.targetView, this.article, this.isRetry);
    }
}
