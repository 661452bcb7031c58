package app.userdata

import app.mirovik.HotspotManager
import app.user.UserRepository

/** What the screens read about the user: the user's account data and the hotspot the device is on. */
class UserData(
    val userRepository: UserRepository,
    val hotspotManager: HotspotManager,
) {
    /** Whether the user may read for free now, through the current hotspot. */
    val readsThroughHotspot: Boolean
        get() = userRepository.hasHotspotAccess && hotspotManager.scanEnabled
}
