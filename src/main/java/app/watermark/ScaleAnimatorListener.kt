/*
 * Ends a PressScaleHelper animation: cancelling resets the view to full size and unpressed, while
 * finishing frees the helper and checks the press state again in case it changed mid-animation.
 */
package app.watermark

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ScaleAnimatorListener(private val helper: PressScaleHelper)
  : AnimatorListenerAdapter()
{
  override fun onAnimationCancel(animation: Animator) {
    super.onAnimationCancel(animation)
    helper.animator = null
    helper.pressed = false
    helper.view.scaleX = 1f
    helper.view.scaleY = 1f
  }

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    helper.animator = null
    helper.updateScale()
  }
}
