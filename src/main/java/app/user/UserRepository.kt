package app.user

import app.bridge.AccountAdapter
import app.mirovik.HotspotManager

/**
 * The signed-in user's account data: reached through the account service of [account]. While the
 * device is on a hotspot, the hotspot's free access stands in for the user's own.
 */
class UserRepository(
    val account: AccountAdapter,
    private val hotspotManager: HotspotManager,
) {
    /** Whether the user reads for free through the current hotspot. */
    val hasHotspotAccess: Boolean
        get() = hotspotManager.freeAccess.isEnabled()
}
