/*
 * Runnable that hides the given video view's control panel by setting it to GONE when run.
 */
package app.reader.views

import android.view.View
import com.evsanor.pressreader.android.view.VideoView

class HideControlsRunnable(private val videoView: VideoView) : Runnable {
    override fun run() {
        this.videoView.mControlPanel.visibility = View.GONE
    }

}
