/*
 * Drawable-load target that shows a loaded drawable in the left slot of the publication icon view.
 * When the icon view is null it uses the publication view instead. It then clears the publication
 * view's text, and it does nothing on reset.
 */
package app.article.actions2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import imagetargets.DrawableTarget;
import imagetransitions.ImageTransition;

public final class ArticleDrawableClearTarget extends DrawableTarget {

    public final ArticleDetailsView view;

    public ArticleDrawableClearTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onReset(Drawable drawable) {
    }

    @Override
    public final void onLoaded(Object obj, ImageTransition transition) {
        Drawable drawable = (Drawable) obj;
        ArticleDetailsView articleDetailsView = this.view;
        TextView textView = articleDetailsView.publicationIconView;
        TextView textView2 = articleDetailsView.publicationView;
        // The null check only picks where the drawable goes. The text is cleared on the
        // publication view in both branches, so that view must never be null.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        textView2.setText(null);
    }
}
