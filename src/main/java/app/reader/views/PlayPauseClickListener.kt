/*
 * Play button handler for a video view. Pausing happens here directly, while resuming is handed to
 * the player listener. Either way, one analytics event is sent afterwards.
 */
package app.reader.views

import android.media.MediaPlayer
import android.view.View
import com.evsanor.pressreader.android.view.VideoView
import app.article.Adget

class PlayPauseClickListener(
    private val mediaPlayer: MediaPlayer,
    private val videoView: VideoView,
    private val listener: VideoView.PlayerListener,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The media player's state chooses the branch, but the pause itself is sent to mVideoView.
        if (this.mediaPlayer.isPlaying) {
            this.videoView.mPlayButton.setImageResource(android.R.drawable.ic_media_play)
            this.videoView.mVideoView.pause()
            // The floating play button reappears only for inline video, not in full screen and not
            // for audio.
            if (!this.videoView.isFullScreenMode && !this.videoView.audio) {
                this.videoView.mFloatPlayButton.visibility = View.VISIBLE
            }
        } else {
            this.listener.onPlayRequested()
        }
        val tracker = this.videoView.tracker
        val mediaType = if (this.videoView.audio) Adget.MediaType.audio else Adget.MediaType.video
        val pageRenderer = this.videoView.analyticsData
        // The same pauseReStart action is sent on every click, so pause and resume are not told
        // apart in the event.
        tracker.trackMediaAction(mediaType, "pauseReStart", pageRenderer.provider, pageRenderer.category, pageRenderer.label)
    }
}
