/*
 * Image adapter listener that keeps the popup presenter given at construction and adds no
 * behaviour of its own.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

import articleimages.ArticleImageAdapter;

public final class ArticleDetailsHolder implements ArticleImageAdapter.Listener {

    public final ArticlePopupPresenter view;

    public ArticleDetailsHolder(ArticlePopupPresenter controller) {
        this.view = controller;
    }
}
