/*
 * Tracks whether a header slide is running: it sets the owning styler's animating flag on start
 * and clears it on end, while cancel and repeat leave the flag as it is.
 */
package app.reader.views;

import android.animation.Animator;

public final class AnimationStateListener implements Animator.AnimatorListener {
    public final ArticleHeaderStyler owner;

    public AnimationStateListener(ArticleHeaderStyler styler) {
        this.owner = styler;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.animating = true;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.animating = false;
    }
}
