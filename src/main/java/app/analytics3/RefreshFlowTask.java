/*
 * Syncs the render view with an article: it updates the page slider when the slider is visible,
 * then zooms to the article.
 */
package app.analytics3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import app.article.Article;

public final class RefreshFlowTask implements Runnable {
    public final NewspaperView view;

    public final boolean force;

    public final Article article;

    public RefreshFlowTask(NewspaperView view, Article article, boolean force) {
        this.view = view;
        this.force = force;
        this.article = article;
    }

    @Override
    public void run() {
        if (view.renderView != null) {
            if (view.pageSlider.getVisibility() == View.VISIBLE) {
                view.updatePageSlider();
            }

            // Zooming needs PDF content unless force is set. While renderView is null, nothing
            // happens.
            if (view.renderView.hasPdfContent() || force) {
                view.renderView.zoomToArticle(article);
            }
        }
    }
}
