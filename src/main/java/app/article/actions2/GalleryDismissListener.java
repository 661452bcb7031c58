/*
 * Dismiss listener for a dialog, built with its ArticleGallery. On dismiss it only reads
 * ArticleDetailsView's static placeholder drawable, which may trigger initialization of that
 * class, and leaves the gallery untouched.
 */
package app.article.actions2;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

public final class GalleryDismissListener implements DialogInterface.OnDismissListener {
    public final ArticleGallery gallery;

    public GalleryDismissListener(ArticleGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    }
}
