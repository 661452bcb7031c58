/*
 * Click listener that shows an alert with no title and the translation_disclaimer text in the
 * details view's context. The clicked view is not used, and each click creates and shows a new
 * alert.
 */
package app.article.actions2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.core.AlertHelper;

public final class TranslationDisclaimerClickListener implements View.OnClickListener {
    public final ArticleDetailsView detailsView;

    public TranslationDisclaimerClickListener(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView detailsView = this.detailsView;
        AlertHelper userNotification = detailsView.getUserNotification();
        Context context = detailsView.getContext();
        String string = detailsView.getContext().getString(R.string.translation_disclaimer);
        AlertHelper.createAlert(context, null, string).show();
    }
}
