package radio.ui

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import radio.events.PlaybackEvent

// The player screen's observers of the playback session and of the view model, each handing what
// it sees on to the view model's handlers.

/** The session's playback state, handled by [PlaybackStateHandler]. */
class PlaybackStateObserver(private val viewModel: RadioViewModel) : Observer<PlaybackStateCompat> {
    override fun onChanged(value: PlaybackStateCompat) {
        PlaybackStateHandler(viewModel).invoke(value)
    }
}

/** The item being played: its duration (milliseconds) is handed to [PlaybackDurationHandler]. */
class MediaMetadataObserver(private val viewModel: RadioViewModel) : Observer<MediaMetadataCompat> {
    override fun onChanged(value: MediaMetadataCompat) {
        PlaybackDurationHandler(viewModel).invoke(value.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt())
    }
}

/** The session's queue: the timeline is offered only while there is something queued. */
class MediaQueueObserver(private val viewModel: RadioViewModel) : Observer<List<MediaSessionCompat.QueueItem>> {
    override fun onChanged(value: List<MediaSessionCompat.QueueItem>) {
        viewModel.postViewState(PlayerEvent.TimelineState(value.isNotEmpty()))
    }
}

/** Whether the radio may start: true starts the issue given in [args] (see [StartIssuePlaybackLambda]). */
class InteractivePlaybackObserver(
    private val viewModel: RadioViewModel,
    private val args: Bundle
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        StartIssuePlaybackLambda(viewModel, args).invoke(value)
    }
}

/** Moves the screen's pager to the playlist position the view model reports. */
class PlaybackPositionHandler(private val fragment: RadioFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.binding.pager.currentItem = value
    }
}

/** The playback's progress from the event bus, handled by [RadioProgressHandler]. */
class PlaybackEventHandler(private val viewModel: RadioViewModel) : io.reactivex.functions.Consumer<PlaybackEvent> {
    override fun accept(event: PlaybackEvent) {
        RadioProgressHandler(viewModel).invoke(event.progressMs)
    }
}
