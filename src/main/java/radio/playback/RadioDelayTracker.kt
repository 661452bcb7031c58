package radio.playback

/**
 * Tracks how long the radio's controls take to act, for builds that measure it: a tracker is
 * current only while one is installed. The player checks for one before each control it sends.
 */
class RadioDelayTracker {
    companion object {
        @Volatile
        private var installed: RadioDelayTracker? = null

        /** The installed tracker; null when none is. */
        @JvmStatic
        fun current(): RadioDelayTracker? = installed

        @JvmStatic
        fun install(tracker: RadioDelayTracker?) {
            installed = tracker
        }
    }
}
