/*
 * Scroll listener for a ParallaxScrollView that keeps the article details view, the scroll view
 * and a header scroll callback together, and exposes the view and the callback through getters.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import scroll.ScrollCallback;
import styling.ArticleHeaderStylerImpl;

public final class ParallaxScrollBinder implements ParallaxScrollView.ScrollListener {
    public final ArticleDetailsView detailsView;
    public final ParallaxScrollView scrollView;
    public final ScrollCallback callback;

    /**
     * The constructor requires a HeaderScrollCallback but stores it in a field typed as the wider
     * ScrollCallback.
     */
    public ParallaxScrollBinder(ArticleDetailsView detailsView, ParallaxScrollView scrollView, ArticleDetailsView.HeaderScrollCallback callback) {
        this.detailsView = detailsView;
        this.scrollView = scrollView;
        this.callback = callback;
    }

    public ArticleDetailsView getArticleView() {
        return detailsView;
    }

    /** The header styler, which is the scroll callback this binder was made with. */
    public ArticleHeaderStylerImpl getHeaderStyler() {
        // Throws ClassCastException if the stored callback is not an ArticleHeaderStylerImpl.
        return (ArticleHeaderStylerImpl) callback;
    }
}
