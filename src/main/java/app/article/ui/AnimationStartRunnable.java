/*
 * Runnable that, when run, looks up the preview through the captured target. It puts the drawable
 * into the preview's next image, then starts the in animation on the current frame and the out
 * animation on the next frame.
 */
package app.article.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationSet;

import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

public final class AnimationStartRunnable implements Runnable {
    public final AnimatedPagePreview.ImageTarget holder;
    public final Drawable drawable;
    public final AnimationSet inAnimation;
    public final AnimationSet outAnimation;

    public AnimationStartRunnable(AnimatedPagePreview.ImageTarget holder, Drawable drawable, AnimationSet inAnimation, AnimationSet outAnimation) {
        this.holder = holder;
        this.drawable = drawable;
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    @Override
    public final void run() {
        AnimatedPagePreview preview = this.holder.preview;
        AnimationSet inAnimation = this.inAnimation;
        AnimationSet outAnimation = this.outAnimation;
        // The drawable is set before either animation starts, so the new image is already in place
        // when the frames begin to move.
        preview.nextImage.setImageDrawable(this.drawable);
        preview.currentFrame.startAnimation(inAnimation);
        preview.nextFrame.startAnimation(outAnimation);
    }
}
