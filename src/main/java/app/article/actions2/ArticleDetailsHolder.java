package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleImageController;

import articleimages.ArticleImageAdapter;

/**
 * Only keeps the image controller; it overrides no adapter listener methods.
 */
public final class ArticleDetailsHolder implements ArticleImageAdapter.Listener {

    public final ArticleImageController view;

    public ArticleDetailsHolder(ArticleImageController controller) {
        this.view = controller;
    }
}
