/*
 * Click listener that passes every click to onTitleClicked on the ArticleDetailsView it was built
 * with, whichever view was clicked.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class DetailsViewClickListener implements View.OnClickListener {
    public final ArticleDetailsView detailsView;

    public DetailsViewClickListener(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        this.detailsView.onTitleClicked();
    }
}
