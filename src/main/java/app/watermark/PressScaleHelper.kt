/*
 * Shrinks a view while it is pressed and springs it back on release. updateScale compares the
 * view's drawable state with the last recorded press. When they differ and no animation is
 * running, it animates both scales around the view's centre. ScaleAnimatorListener then clears the
 * running set and calls updateScale again, so press changes made during an animation are applied
 * afterwards.
 */
package app.watermark

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

/**
 * Adds scale animation to a view on touch.
 */
internal class PressScaleHelper(val view: View) {
  var pressed: Boolean = false
  var animator: AnimatorSet? = null

  fun updateScale() {
    var pressed = false
    for (state in view.drawableState) {
      if (state == android.R.attr.state_pressed) {
        pressed = true
      }
    }
    if (this.pressed != pressed && animator == null) {
      // The pivot goes at the centre; for example, a 200 by 80 view scales around (100, 40).
      var x = view.measuredWidth / 2f
      if (view.pivotX != x) {
        view.pivotX = x
      }
      x = view.measuredHeight / 2f
      if (view.pivotY != x) {
        view.pivotY = x
      }
      this.pressed = pressed

      val from = view.scaleX
      val to = if (pressed) 0.95f else 1f

      val set = AnimatorSet()
      set.duration = 200L
      set.interpolator = if (pressed) DecelerateInterpolator() else OvershootInterpolator(3f) as Interpolator

      var animator = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to)
      var set1 = set.play(animator)
      animator = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)
      set1.with(animator)

      set.duration = 200L
      this.animator = set
      set.addListener(ScaleAnimatorListener(this))
      this.animator?.start()
    }
  }
}
