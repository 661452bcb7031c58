package app.hub

import app.catalog3.ManagerRegistry

/**
 * Starts a fresh catalog load for the active service when it is the one that changed.
 */
class ServiceEnabledLoader(private val viewModel: PublicationsHubViewModel) : mt.e_2<Boolean> {
    override fun accept(affectsHub: Boolean) {
        if (affectsHub) {
            ManagerRegistry.getManager(viewModel.serviceManager.getActiveService(), true)
        }
    }
}
