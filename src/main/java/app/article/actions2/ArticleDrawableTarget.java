/*
 * Bitmap-load target that wraps the loaded bitmap as a drawable and shows it in the left slot of
 * the publication icon view. When there is no icon view it uses the publication view, then empties
 * the publication view's text.
 */
package app.article.actions2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import imagetargets.BitmapTarget;
import imagetransitions.ImageTransition;

public final class ArticleDrawableTarget extends BitmapTarget {

    public final ArticleDetailsView view;

    public ArticleDrawableTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onLoaded(Object obj, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) obj;
        ArticleDetailsView articleDetailsView = this.view;
        TextView textView = articleDetailsView.publicationIconView;
        TextView textView2 = articleDetailsView.publicationView;
        // Both branches build the drawable with the publication view's resources, so that view
        // must be non-null even when the icon view receives the image.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(textView2.getResources(), bitmap), null, null, null);
        } else {
            textView2.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(textView2.getResources(), bitmap), null, null, null);
        }
        textView2.setText("");
    }
}
