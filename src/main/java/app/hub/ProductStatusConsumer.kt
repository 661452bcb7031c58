/*
 * Reacts to hotspot status updates: it acts only when the current service has hotspots enabled and
 * the received status is active and connected.
 */
package app.hub

import android.util.Pair
import app.di4.PressReaderApp
import app.hotspot.HotSpotStatus
import app.mirovik.HotspotManager

class ProductStatusConsumer(private val viewModel: PublicationViewModel) :
    HotspotManager.StatusObserver {
    override fun accept(t: Pair<HotSpotStatus, Boolean>) {
        val pair = t as Pair<*, *>
        val currentService = PressReaderApp.self().getServiceManager().currentService
        if (currentService != null && currentService.hotspotEnabled && (pair.first as HotSpotStatus).isActive()) {
            val hotSpotStatus = pair.first as HotSpotStatus
            if (hotSpotStatus.isConnected) {
                val hotspotStatus =
                    PressReaderApp.self().hotspotController.currentStatus
                // The flag comes from the controller's current status, not from the received pair.
                viewModel.isLoading = hotspotStatus.isActive() && hotspotStatus.isConnected
                // A sign-in prompt is requested on every qualifying update.
                viewModel.isSignInPrompt.postValue(true)
            }
        }
    }

}
