/*
 * Click listener that forwards every click to the static ArticleDetailsView.handleMoreClick,
 * passing the details view it was built with; the clicked view is ignored.
 */
package app.article.actions2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleStaticClickListener implements View.OnClickListener {
    public final ArticleDetailsView detailsView;

    public ArticleStaticClickListener(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView.handleMoreClick(this.detailsView);
    }
}
