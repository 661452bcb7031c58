/*
 * When the hotspot status observer fires, copies the hotspot's id and industry to the current
 * Braze user as custom attributes.
 */
package app.analytics4

import android.util.Pair
import app.mirovik.HotspotManager
import app.status.HotSpotStatus

class HotspotAttributeConsumer(@JvmField val brazeTracker: BrazeTracker) : HotspotManager.StatusObserver {

    override fun accept(obj: Pair<HotSpotStatus, Boolean>) {
        val pair = obj as Pair<*, *>
        val brazeTracker = this.brazeTracker
        // Only the status half of the pair is used; the Boolean is ignored.
        val hotSpotStatus = pair.first as HotSpotStatus
        val currentUser = brazeTracker.braze.currentUser
        // Without a current Braze user nothing is written.
        if (currentUser != null) {
            val hotspotId = hotSpotStatus.id
            // A null or empty id or industry is sent as "0".
            val str = if (hotspotId.isNullOrEmpty()) "0" else hotspotId
            val category = hotSpotStatus.industry
            val str2 = if (category.isNullOrEmpty()) "0" else category
            currentUser.setCustomUserAttribute("HotspotID", str)
            currentUser.setCustomUserAttribute("HotspotCategory", str2)
        }
    }
}
