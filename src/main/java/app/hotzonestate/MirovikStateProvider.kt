package app.hotzonestate

import app.mirovik.HotspotManager
import app.status.HotSpotStatus

/**
 * What the hotspot controller knows about the hotspot the device is in: whether scanning is on,
 * the last status it read, and whether that status gives free access.
 */
class MirovikStateProvider(private val hotspotController: HotspotManager) {

    val isScanEnabled: Boolean
        get() = hotspotController.scanEnabled

    val status: HotSpotStatus
        get() = hotspotController.currentStatus

    /** True while the device is in an active hotspot. */
    val isInHotspot: Boolean
        get() = status.isActive()
}
