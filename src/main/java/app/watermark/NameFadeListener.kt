/*
 * Keeps a publication cell's name hidden while an animator set runs: the name goes transparent at
 * start, fades back in over the set's duration at end, and snaps back to fully opaque if the set
 * is cancelled.
 */
package app.watermark

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import com.evsanor.pressreader.android.onboarding.PublicationCell

internal class NameFadeListener(private val cell: PublicationCell,
                                private val animator: AnimatorSet)
  : AnimatorListenerAdapter()
{
  override fun onAnimationCancel(animation: Animator) {
    super.onAnimationCancel(animation)
    cell.name.alpha = 1f
  }

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    cell.name.animate().setDuration(animator.getDuration()).alpha(1f).start()
  }

  override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
    super.onAnimationStart(animation, isReverse)
    cell.name.alpha = 0f
  }
}
