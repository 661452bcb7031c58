package playback

/**
 * Watches the radio's playback state changes, for builds that trace them: a watcher is current
 * only while one is installed. The player checks for one on each state change.
 */
class RadioPlaybackCallbacks {
    companion object {
        @Volatile
        private var installed: RadioPlaybackCallbacks? = null

        /** The installed watcher; null when none is. */
        @JvmStatic
        fun current(): RadioPlaybackCallbacks? = installed

        @JvmStatic
        fun install(callbacks: RadioPlaybackCallbacks?) {
            installed = callbacks
        }
    }
}
