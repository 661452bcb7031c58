package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleImageController;

import articlemenu.LoadedImage;
import app.article.Article;
import functional.ThrowingConsumer;

public final class ArticleImageLoadConsumer implements ThrowingConsumer {

    public final int width;

    public final boolean isRetry;

    public final int height;

    public final View targetView;

    public final Article article;

    public final ArticleImageController view;

    public ArticleImageLoadConsumer(ArticleImageController controller, Article article, View view2, int i, int i2) {
        this.view = controller;
        this.article = article;
        this.targetView = view2;
        this.width = i;
        this.height = i2;
        // The success path is never a retry; only the error consumer takes the retry flag from its
        // caller.
        this.isRetry = false;
    }

    @Override
    public final void accept(Object obj) {
        ArticleImageController controller = this.view;
        // Progress is hidden first, then the loaded image is shown with the captured size, target
        // and article.
        controller.hideProgress();
        controller.showImage(this.width, this.height, this.targetView, this.article, (LoadedImage) obj, this.isRetry);
    }
}
