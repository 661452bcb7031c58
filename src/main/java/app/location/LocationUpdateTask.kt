package app.location

import app.hub.PublicationsHubViewModel

/**
 * Posted to the main thread once location may be used; [action] picks the call on the hub view
 * model: 1 starts location updates.
 */
class LocationUpdateTask(private val action: Int, private val viewModel: PublicationsHubViewModel) : Runnable {
    override fun run() {
        when (action) {
            1 -> viewModel.updateLocation()
        }
    }
}
