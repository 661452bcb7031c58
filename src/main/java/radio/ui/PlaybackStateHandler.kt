/*
 * Maps media-session playback state changes onto the view model. Pause and play post the playing
 * flag, clear buffering, keep isPlaying in step and drive the reading helper. Buffering posts a
 * buffering flag. States with no branch are ignored.
 */
package radio.ui

import android.support.v4.media.session.PlaybackStateCompat
import kotlin.jvm.internal.FunctionReferenceImpl
import playback.RadioPlaybackCallbacks

class PlaybackStateHandler(
    presenter: RadioViewModel
) : FunctionReferenceImpl(1, presenter, RadioViewModel::class.java, "handlePlaybackStateChanged", "handlePlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V", 0), Function1<Any?, Any?> {
    // From interface Function1
    override fun invoke(playbackState: Any?) {
        val playbackState = playbackState as PlaybackStateCompat
        val presenter = super.receiver as RadioViewModel
        // These are PlaybackStateCompat codes: 0 none, 2 paused, 3 playing and 6 buffering.
        when (playbackState.state) {
            0 -> if (RadioPlaybackCallbacks.current() != null) {
                throw NullPointerException()
            }
            2 -> {
                presenter.postViewState(radio.ui.PlayerEvent.PlaybackState(false))
                presenter.postViewState(radio.ui.PlayerEvent.Buffering(false))
                presenter.isPlaying = false
                // The pause moment is stored on the reading helper. The playing branch below calls
                // its resume.
                presenter.readingMapHelper.pauseStart = System.currentTimeMillis()
            }
            3 -> {
                presenter.postViewState(radio.ui.PlayerEvent.PlaybackState(true))
                presenter.postViewState(radio.ui.PlayerEvent.Buffering(false))
                presenter.isPlaying = true
                if (RadioPlaybackCallbacks.current() != null) {
                    throw NullPointerException()
                }
                // Resume runs only after the playing flag and isPlaying have been updated.
                presenter.readingMapHelper.resume()
            }

            6 -> {
                if (RadioPlaybackCallbacks.current() != null) {
                    throw NullPointerException()
                }
                presenter.postViewState(radio.ui.PlayerEvent.Buffering(true))
            }
        }
        return Unit
    }
}
