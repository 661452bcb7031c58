/*
 * Click listener that opens a stored web link's URL through the application's navigation
 * controller, using the article view's context.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import content.WebLink;
import navigation.NavigationController;

public final class CopyLinkListener implements View.OnClickListener {

    public final WebLink link;

    public final ArticleDetailsView view;

    public CopyLinkListener(ArticleDetailsView articleDetailsView, WebLink webLink) {
        this.view = articleDetailsView;
        this.link = webLink;
    }

    @Override
    public final void onClick(View view2) {
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // The link and view are fixed at construction, so every click opens the same URL; the
        // clicked view argument is not used.
        app.di4.PressReaderApp.getInstance().getNavigationController().openUrl(this.view.getContext(), this.link.url);
    }
}
