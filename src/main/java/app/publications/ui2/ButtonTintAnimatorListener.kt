/*
 * Runs on each animation frame, reads the animated value as a color int and sets it as the
 * button's background tint through ViewCompat, which also covers older API levels.
 */
package app.publications.ui2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.view.ViewCompat

class ButtonTintAnimatorListener(
    private val button: Button
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.getAnimatedValue() as Int
        ViewCompat.setBackgroundTintList(this.button, ColorStateList.valueOf(color))
    }
}
