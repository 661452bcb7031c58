/*
 * Touch handler for a video view that toggles the control panel on each finger-down, for video
 * only, not audio, and consumes touches only in full screen.
 */
package app.reader.views

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.view.VideoView

class VideoTouchListener(private val videoView: VideoView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // 0 is MotionEvent.ACTION_DOWN, so each tap toggles the panel once rather than again on
        // move or up.
        if (!this.videoView.audio && motionEvent.action == 0) {
            // 8 is View.GONE. Showing the panel schedules the video view's gestureListener
            // runnable after 3000 ms, and hiding it cancels that pending run so it cannot fire
            // later.
            if (this.videoView.mControlPanel.visibility == 8) {
                this.videoView.mControlPanel.visibility = View.VISIBLE
                this.videoView.mControlPanel.postDelayed(
                    this.videoView.gestureListener,
                    3000
                )
            } else {
                this.videoView.mControlPanel.visibility = View.GONE
                this.videoView.mControlPanel.removeCallbacks(
                    this.videoView.gestureListener
                )
            }
        }
        // Returning false when not in full screen leaves inline touches to other handlers.
        return this.videoView.mFullScreen
    }
}
