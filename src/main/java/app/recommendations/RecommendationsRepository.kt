package app.recommendations

import app.mirovik.HotspotManager
import app.recommendsource.RecommendationsSource
import app.startup.UserSettings

/**
 * The recommendations shown to the user: read from [source], for the user of [userSettings].
 * While the device is on a hotspot, the hotspot's free access decides what may be opened.
 */
class RecommendationsRepository(
    val source: RecommendationsSource,
    val userSettings: UserSettings,
    private val hotspotManager: HotspotManager,
) {
    /** Whether recommended content is free to open through the current hotspot. */
    val freeThroughHotspot: Boolean
        get() = hotspotManager.freeAccess.isEnabled()
}
