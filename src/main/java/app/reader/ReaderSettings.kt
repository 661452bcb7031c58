package app.reader

import app.mirovik.HotspotManager

/** The reader's settings that depend on where the device reads: on a hotspot, hotspot scanning and its refresh interval. */
class ReaderSettings(private val hotspotManager: HotspotManager) {
    /** Whether hotspots are scanned for while reading. */
    val hotspotScanEnabled: Boolean
        get() = hotspotManager.scanEnabled

    /** How often the hotspot status is refreshed, in milliseconds. */
    val hotspotRefreshIntervalMs: Int
        get() = hotspotManager.refreshIntervalMs
}
