/*
 * Runs on each animation frame, reads the animated value as a color int and sets it as the
 * button's single-color text color list.
 */
package app.publications.ui2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button

class ButtonTextColorAnimatorListener(
    private val button: Button
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.getAnimatedValue() as Int
        this.button.setTextColor(ColorStateList.valueOf(color))
    }
}
