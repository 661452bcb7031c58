package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

import app.article.actions.PopupActionsConfig;
import app.article.Article;
import functional.ThrowingConsumer;

public final class ArticleImageLoadConsumer implements ThrowingConsumer {

    public final int width;

    public final boolean isRetry;

    public final int height;

    public final View targetView;

    public final Article article;

    public final ArticlePopupPresenter view;

    public ArticleImageLoadConsumer(ArticlePopupPresenter controller, Article article, View anchorView, int x, int y) {
        this.view = controller;
        this.article = article;
        this.targetView = anchorView;
        this.width = x;
        this.height = y;
        // The success path is never a retry; only the error consumer takes the retry flag from its
        // caller.
        this.isRetry = false;
    }

    @Override
    public final void accept(Object actionsConfig) {
        ArticlePopupPresenter controller = this.view;
        // Progress is hidden first, then the popup is shown at the tap position, anchored to the
        // target, with the actions the loaded restrictions allow.
        controller.dismissProgress();
        controller.showRestrictedPopup(this.width, this.height, this.targetView, this.article, (PopupActionsConfig) actionsConfig, this.isRetry);
    }
}
