/*
 * Image-load target for the article view. It places a loaded bitmap on the logo view as a bottom
 * compound drawable, clears the logo view's text and then has the article view refresh its header.
 */
package app.article.actions2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import imagetargets.BitmapTarget;
import imagetransitions.ImageTransition;

public final class ArticleBitmapTarget extends BitmapTarget {

    public final ArticleDetailsView view;

    public ArticleBitmapTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onLoaded(Object obj, ImageTransition transition) {
        // The bitmap is wrapped with the publication view's resources rather than the logo view's.
        // The drawable slots are left, top, right, bottom, so the image lands in the bottom slot.
        this.view.logoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(this.view.publicationView.getResources(), (Bitmap) obj));
        this.view.logoView.setText(null);
        ArticleDetailsView.updateHeader(this.view);
    }
}
