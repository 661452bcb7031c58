/*
 * Runnable that shows a drawable in both the current and next image of the target's preview. If
 * the preview is hidden, it also brings the preview back.
 */
package app.article.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

public final class ImageSwapRunnable implements Runnable {

    public final Drawable drawable;
    public final AnimatedPagePreview.ImageTarget target;

    public ImageSwapRunnable(AnimatedPagePreview.ImageTarget target, Drawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        AnimatedPagePreview animatedPagePreview = this.target.preview;
        ImageView imageView = animatedPagePreview.currentImage;
        Drawable drawable = this.drawable;
        imageView.setImageDrawable(drawable);
        // Both images get the same drawable so the two frames match before any later transition.
        animatedPagePreview.nextImage.setImageDrawable(drawable);
        // Eight is View.GONE; only a fully gone preview is revealed, through animateVisibility
        // with View.VISIBLE (0).
        if (animatedPagePreview.getVisibility() == 8) {
            animatedPagePreview.animateVisibility(0, 500, 0.0f, 1.0f);
        }
    }
}
