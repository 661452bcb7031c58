/*
 * Click listener that toggles full screen on the article details view when the view's current
 * state allows it.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ViewTriggerClickListener implements View.OnClickListener {
    public final ArticleDetailsView detailsView;

    public ViewTriggerClickListener(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView articleDetailsView = this.detailsView;
        // && binds tighter than ||, so a toggle needs either full screen to be available and the
        // view expandable, or portrait with tapToExpand on and the view not yet expanded. For
        // example, portrait with tapToExpand on, already expanded and no full screen gives no
        // toggle.
        if (articleDetailsView.isFullScreenAvailable() && articleDetailsView.canExpand() || articleDetailsView.isPortrait() && articleDetailsView.configuration.reading.tapToExpand && !articleDetailsView.isExpanded()) {
            articleDetailsView.toggleFullScreen();
        }
    }
}
