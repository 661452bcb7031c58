/*
 * Animator update listener that copies the animator's current value onto the alpha of both preview
 * frames, so they fade together.
 */
package app.article.ui;

import android.animation.ValueAnimator;

import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

public final class PreviewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedPagePreview preview;

    public PreviewAlphaUpdater(AnimatedPagePreview animatedPagePreview) {
        this.preview = animatedPagePreview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AnimatedPagePreview.ANIMATION_DURATION;
        AnimatedPagePreview animatedPagePreview = this.preview;
        // The animated value must be a Float, so this listener suits only float-valued animators;
        // anything else fails the cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        animatedPagePreview.currentFrame.setAlpha(floatValue);
        animatedPagePreview.nextFrame.setAlpha(floatValue);
    }
}
