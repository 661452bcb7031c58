/*
 * The tag picks one of two behaviours for the object in arg1. With tag 0, arg1 is an OrderFragment
 * and a ViewClicked event is dispatched; any other tag treats arg1 as a VideoView. In forced
 * full-screen mode, an attached video layer is detached from its container. Otherwise, a short
 * animation is started and the full-screen flag is toggled.
 */
package app.order

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.article.VideoLayer
import app.article.VideoLayerListener
import app.reader.views.ScreenAnimatorUpdateListener
import app.util.DeviceUtils
import com.evsanor.pressreader.android.R
import com.evsanor.pressreader.android.ui.OrderEvent
import com.evsanor.pressreader.android.ui.OrderFragment
import com.evsanor.pressreader.android.view.VideoView

class ViewClickListener2(
    private val tag: Int,
    private val arg1: Any
) : View.OnClickListener  {

    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                (arg1 as OrderFragment).dispatchEvent(OrderEvent.ViewClicked())
            }
            else -> {
                val videoView = arg1 as VideoView
                // Forced full screen never runs the animation, and a detached view makes the click
                // do nothing.
                if (videoView.mForceFullScreen) {
                    if (videoView.attached) {
                        val videoLayerListener: VideoLayerListener = videoView.mOnCancelListener as VideoLayerListener
                        val videoLayer: VideoLayer = videoLayerListener.videoLayer
                        val videoContainer: ViewGroup = videoLayer.videoView.getParent() as ViewGroup
                        videoLayer.detach(videoContainer)
                        // postInvalidate schedules a redraw of the container the video layer was
                        // just removed from.
                        videoContainer.postInvalidate()
                    }
                } else {
                    var params: ViewGroup.MarginLayoutParams = videoView.getLayoutParams() as ViewGroup.MarginLayoutParams
                    // Animates a 0-to-1 fraction once over 350ms, accelerating; the update
                    // listener gets the animator, screen size, current margin params and the video
                    // view.
                    var animator: ValueAnimator = ValueAnimator.ofFloat(
                        *floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                    animator.setDuration(350)
                    animator.setInterpolator(AccelerateInterpolator())
                    animator.setRepeatCount(0)
                    var screenSize: Point? = DeviceUtils.getScreenSize(videoView.getContext())
                    if (!videoView.mFullScreen) {
                        videoView.mVideoView.setAlpha(1.0f)
                        // mViewParams is never initialized, so this access throws
                        videoView.mViewParams.leftMargin = params.leftMargin
                    }
                    animator.addUpdateListener(
                        ScreenAnimatorUpdateListener(
                            animator,
                            screenSize!!,
                            params,
                            videoView
                        )
                    )
                    // The button icon is set to the same full-screen drawable in both directions.
                    videoView.mFullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_48dp)
                    animator.start()
                    // For audio, the inner video view is hidden with alpha 0 right after the
                    // animation starts.
                    if (videoView.audio) {
                        videoView.mVideoView.setAlpha(0.0f)
                    }
                    // Each non-forced click flips the mode, so consecutive clicks alternate
                    // between entering and leaving full screen.
                    videoView.mFullScreen = !videoView.mFullScreen
                }
            }
        }
    }
}
