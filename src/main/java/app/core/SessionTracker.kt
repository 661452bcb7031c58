package app.core

import app.analytics.AnalyticsTracker
import app.di4.PressReaderApp
import app.startup.UserSettings

/**
 * Counts the started activities of the process, so the first start and the last stop mark a session
 * of the app in the foreground; the activities update it from their onStart and onStop.
 */
class SessionTracker(
        @JvmField val settings: UserSettings,
        @JvmField val analytics: AnalyticsTracker
) {
    /** Activities started and not yet stopped. */
    @JvmField
    var startCount: Int = 0

    /** When the current session began; 0 before the first start. */
    @JvmField
    var sessionStartMillis: Long = 0L

    companion object {
        @Volatile
        private var instance: SessionTracker? = null

        @JvmStatic
        fun getInstance(): SessionTracker =
                instance ?: synchronized(this) {
                    instance ?: PressReaderApp.getInstance().let {
                        SessionTracker(it.getUserSettings(), it.getAnalyticsManager())
                    }.also { instance = it }
                }
    }
}
