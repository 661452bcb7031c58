package app.animation

import android.animation.AnimatorSet

/**
 * A view that takes part in the animation that shows it, e.g. to fade parts of itself in as the
 * animation ends.
 */
interface AnimatedView {

    /** Hooks the view's own listeners onto [animator]. */
    fun setupAnimator(animator: AnimatorSet)

    /** Called with the animation that is about to show the view. */
    fun attachAnimator(animator: AnimatorSet) = setupAnimator(animator)
}
