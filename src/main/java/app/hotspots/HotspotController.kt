package app.hotspots

import app.mirovik.HotspotManager

/**
 * Gives the screens access to the HotSpot manager that tracks sponsored access by location.
 */
class HotspotController(val manager: HotspotManager)
