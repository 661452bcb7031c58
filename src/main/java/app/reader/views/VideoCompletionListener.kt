/*
 * Completion listener that sends a complete analytics event when playback ends. The event is typed
 * audio or video from the view's audio flag, and carries the provider, category and label from the
 * view's analytics data.
 */
package app.reader.views

import android.media.MediaPlayer
import com.evsanor.pressreader.android.view.VideoView
import app.article.Adget

class VideoCompletionListener(private val videoView: VideoView) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        val tracker = this.videoView.tracker
        val mediaType = if (this.videoView.audio) Adget.MediaType.audio else Adget.MediaType.video
        val pageRenderer = this.videoView.analyticsData
        tracker.trackMediaAction(mediaType, "complete", pageRenderer.provider, pageRenderer.category, pageRenderer.label)
    }
}
