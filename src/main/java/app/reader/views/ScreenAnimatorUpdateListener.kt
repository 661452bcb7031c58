/*
 * Animation update listener for a video view; on each frame it reads the animator's current float
 * value and the video view's stored view params.
 */
package app.reader.views

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoView

class ScreenAnimatorUpdateListener(
    val animator: ValueAnimator,
    val screen: Point,
    val layoutParams: ViewGroup.MarginLayoutParams,
    val videoView: VideoView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // This reads the animator given at construction, not the one passed to the callback. The
        // animated value must be a Float, or the cast throws.
        val animatedValue = this.animator.animatedValue as Float
        val viewParams = this.videoView.mViewParams
    }

}
