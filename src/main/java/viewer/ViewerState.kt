package viewer

import content.ContentItem
import kotlinx.coroutines.Job

/** What the viewer shows. */
sealed class ViewerState {
    object Loading : ViewerState()

    /** The content is loaded, with the playback state it was loaded with. */
    class Loaded(
        @JvmField val content: ContentItem,
        @JvmField val playbackHelper: Any?,
        @JvmField val pendingJob: Job?,
        @JvmField val articlePlaybackState: Any?
    ) : ViewerState()
}
